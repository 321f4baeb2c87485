/*
 * Describes one book together with a single RelaterecomBean and a list of RelatebookBean entries.
 * Every top-level field is a String, including counts and ids. RelatebookBean keeps its bookid as
 * an int, so matching the two ids needs a conversion.
 */
package com.belvaro.base_lib.gson;

import java.util.List;

public class NovelDetailGson {

    /**
     * bookid : 806
     * categoryid : 1
     * classid : 4
     * bookname : 第九个修灵者
     * classname : 青春言情
     * bookintro : 当神魔信仰被丢进坟墓，修灵者开始崛起。但他只是个普通人而已！
     * role : 
     * bookcnt : 780735
     * lastchapterid : 4003901
     * chaptercnt : 116
     * lastchaptername : 番外：女人征服法则（二）
     * relaterecom : {"RecomOp":"","OpPara":"","RecomText":"少年失足坠入军阀所处的民国  屡摧不折打拼天下"}
     */

    private String bookid;
    private String categoryid;
    private String classid;
    private String bookname;
    /**
     * bookimg is absent from the sample above and stays null unless it is set.
     */
    private String bookimg;
    private String classname;
    private String bookintro;
    private String role;
    /**
     * bookcnt, lastchapterid and chaptercnt are Strings, so arithmetic on a value such as the
     * sample's 116 chapters needs parsing first. Integer.parseInt throws NumberFormatException on
     * a null or empty value.
     */
    private String bookcnt;
    private String lastchapterid;
    private String chaptercnt;
    private String lastchaptername;
    /**
     * relaterecom is one object while relatebook is a list. Both stay null unless set.
     */
    private RelaterecomBean relaterecom;
    private List<RelatebookBean> relatebook;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookimg() {
        return bookimg;
    }

    public void setBookimg(String bookimg) {
        this.bookimg = bookimg;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getBookintro() {
        return bookintro;
    }

    public void setBookintro(String bookintro) {
        this.bookintro = bookintro;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getBookcnt() {
        return bookcnt;
    }

    public void setBookcnt(String bookcnt) {
        this.bookcnt = bookcnt;
    }

    public String getLastchapterid() {
        return lastchapterid;
    }

    public void setLastchapterid(String lastchapterid) {
        this.lastchapterid = lastchapterid;
    }

    public String getChaptercnt() {
        return chaptercnt;
    }

    public void setChaptercnt(String chaptercnt) {
        this.chaptercnt = chaptercnt;
    }

    public String getLastchaptername() {
        return lastchaptername;
    }

    public void setLastchaptername(String lastchaptername) {
        this.lastchaptername = lastchaptername;
    }

    public RelaterecomBean getRelaterecom() {
        return relaterecom;
    }

    public void setRelaterecom(RelaterecomBean relaterecom) {
        this.relaterecom = relaterecom;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<RelatebookBean> getRelatebook() {
        return relatebook;
    }

    public void setRelatebook(List<RelatebookBean> relatebook) {
        this.relatebook = relatebook;
    }

    /**
     * A static nested class, so it can be built without an outer NovelDetailGson instance. Its
     * fields start with capitals, matching the keys RecomOp, OpPara and RecomText in the sample.
     */
    public static class RelaterecomBean {
        /**
         * RecomOp :
         * OpPara :
         * RecomText : 少年失足坠入军阀所处的民国  屡摧不折打拼天下
         */

        private String RecomOp;
        /**
         * OpPara and RecomOp are empty in the sample. Only RecomText carries text there.
         */
        private String OpPara;
        private String RecomText;

        public String getRecomOp() {
            return RecomOp;
        }

        /**
         * The parameter shares the field's name, so this. is required. Without it, the assignment
         * would write the parameter to itself and leave the field unchanged.
         */
        public void setRecomOp(String RecomOp) {
            this.RecomOp = RecomOp;
        }

        public String getOpPara() {
            return OpPara;
        }

        public void setOpPara(String OpPara) {
            this.OpPara = OpPara;
        }

        public String getRecomText() {
            return RecomText;
        }

        public void setRecomText(String RecomText) {
            this.RecomText = RecomText;
        }
    }

    /**
     * One related book. Unlike the outer class, its bookid is an int, so a missing value reads as
     * 0 rather than null.
     */
    public static class RelatebookBean {
        /**
         * bookid : 22
         * bookname : 一品女仵作
         * displaytext : 都外人放火烧死新科状元之命案，在身为怀安县仵作萧沉舟的带领下得以侦破。在他的发现下，几经周折最终查出嗜银▪轨廷镶的阴谋，但最后仍有嫌...
         */

        private int bookid;
        private String bookname;
        /**
         * writername and bookimage are not in the sample. This class uses bookimage while the
         * outer class uses bookimg, so the two names are not interchangeable.
         */
        private String writername;
        private String bookimage;
        private String displaytext;

        public int getBookid() {
            return bookid;
        }

        public void setBookid(int bookid) {
            this.bookid = bookid;
        }

        public String getBookname() {
            return bookname;
        }

        public void setBookname(String bookname) {
            this.bookname = bookname;
        }

        public String getWritername() {
            return writername;
        }

        public void setWritername(String writername) {
            this.writername = writername;
        }

        public String getBookimage() {
            return bookimage;
        }

        public void setBookimage(String bookimage) {
            this.bookimage = bookimage;
        }

        /**
         * The sample displaytext ends with an ellipsis. This getter returns the text exactly as
         * stored, without cutting or padding it.
         */
        public String getDisplaytext() {
            return displaytext;
        }

        public void setDisplaytext(String displaytext) {
            this.displaytext = displaytext;
        }
    }
}
