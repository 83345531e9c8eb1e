package com.ixralio.xyttlj;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int colorAccent=0x7f030005;
    public static final int colorPrimary=0x7f030006;
    public static final int colorPrimaryDark=0x7f030007;
  }
  public static final class drawable {
    private drawable() {}

    public static final int image_jiazaitu=0x7f050003;
  }
  public static final class id {
    private id() {}

    public static final int left=0x7f0600db;
    public static final int none=0x7f06010b;
    public static final int right=0x7f060159;
    public static final int yywjwebview=0x7f0601cc;
  }
  public static final class layout {
    private layout() {}

    public static final int yywjweb_layout=0x7f070070;
  }
  public static final class style {
    private style() {}

    public static final int YYWJAppStartTheme=0x7f090009;

    public static final int YYWJAppTheme=0x7f09000a;
  }
}
