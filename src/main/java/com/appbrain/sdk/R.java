package com.appbrain.sdk;

public final class R {
  public static final class attr {
    public static final int adSize = 0x7f01001f;
    public static final int adSizes = 0x7f010020;
    public static final int adUnitId = 0x7f010021;
    public static final int circleCrop = 0x7f0100bf;
    public static final int imageAspectRatio = 0x7f0100be;
    public static final int imageAspectRatioAdjust = 0x7f0100bd;
  }
  public static final class dimen {
  }
  public static final class id {
    public static final int none = 0x7f0e000e;
    public static final int adjust_width = 0x7f0e002a;
    public static final int adjust_height = 0x7f0e0029;
  }
  public static final class integer {
    public static final int google_play_services_version = 0x7f0c0004;
  }
  public static final class string {
    public static final int accept = 0x7f080048;
    public static final int common_google_play_services_unknown_issue = 0x7f08003b;
    public static final int create_calendar_message = 0x7f080049;
    public static final int create_calendar_title = 0x7f08004a;
    public static final int decline = 0x7f08004b;
    public static final int store_picture_message = 0x7f08004c;
    public static final int store_picture_title = 0x7f08004d;
  }
  public static final class style {
    public static final int Theme_IAPTheme = 0x7f0b00f4;
  }
  public static final class styleable {
    public static final int[] AdsAttrs = { 0x7f01001f, 0x7f010020, 0x7f010021 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = { 0x7f0100bd, 0x7f0100be, 0x7f0100bf };
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_circleCrop = 2;
  }
}
