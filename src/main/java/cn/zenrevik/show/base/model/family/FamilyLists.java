/*
 * Plain holder for fourteen FamilyInfo lists and a map keyed by string. All fields start null, and
 * this class has no code that fills them or keeps the map in step with the lists.
 */
package cn.zenrevik.show.base.model.family;

import java.util.List;
import java.util.Map;

/**
 * 战队列表的集合
 */
public class FamilyLists {
	public List<FamilyInfo> familyListB;
	public List<FamilyInfo> familyListC;
	public List<FamilyInfo> familyListD;
	public List<FamilyInfo> familyListE;
	public List<FamilyInfo> familyListF;
	public List<FamilyInfo> familyListG;
	public List<FamilyInfo> familyListH;
	public List<FamilyInfo> familyListI;
	public List<FamilyInfo> familyListJ;
	public List<FamilyInfo> familyListK;
	public List<FamilyInfo> familyListL;
	public List<FamilyInfo> familyListM;
	public List<FamilyInfo> familyListN;
	public List<FamilyInfo> familyListO;

    public Map<String, FamilyInfo> familyMap;
}
