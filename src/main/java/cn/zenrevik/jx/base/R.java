package cn.zenrevik.jx.base;

public final class R {
	private R()
	{

	}
	public static final class string{
	    public static final int kwjx_app_name=0x7f1100f7;

	    private string()
	    {

	    }
	}
}
