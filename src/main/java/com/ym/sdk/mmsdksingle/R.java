package com.ym.sdk.mmsdksingle;

public final class R {
    public static final class color {
        public static final int colorAccent=0x7f080000;
        public static final int colorPrimary=0x7f080001;
        public static final int colorPrimaryDark=0x7f080002;
    }
    public static final class id {
        public static final int dialog=0x7f0b0004;
        public static final int dialognum=0x7f0b0007;
        public static final int num=0x7f0b0008;
        public static final int paycode=0x7f0b0006;
        public static final int textView1=0x7f0b0005;
    }
    public static final class layout {
        public static final int dialog=0x7f040002;
        public static final int dialognum=0x7f040003;
        public static final int main=0x7f040007;
    }
    public static final class string {
        public static final int APP_PROXY_NAME=0x7f090000;
        public static final int Game_Screenorientation=0x7f090001;
        public static final int Game_isWuBanHao=0x7f090002;
        public static final int PAY_PLUGINS=0x7f090003;
        public static final int SDK_EXIT=0x7f090004;
        public static final int SDK_EXITWITHJIDI=0x7f090005;
        public static final int USER_PLUGINS=0x7f090006;
        public static final int app_name=0x7f090007;
        public static final int billing=0x7f090008;
        public static final int billingNext=0x7f090009;
        public static final int billingNextText=0x7f09000a;
        public static final int billingNextintro=0x7f09000b;
        public static final int billingText=0x7f09000c;
        public static final int billingintro=0x7f09000d;
        public static final int clean=0x7f09000e;
        public static final int query=0x7f090066;
        public static final int queryText=0x7f090067;
        public static final int queryintro=0x7f090068;
        public static final int unsub=0x7f090069;
        public static final int unsubText=0x7f09006a;
        public static final int unsubintro=0x7f09006b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int Theme_UPPay=0x7f060004;
    }
}
