package com.gardavel.animal.tycoon.park.puzzle.resources;

public final class R {
    private R() {
    }
    public static final class string {
        private string() {
        }
        
        public static final int ChartboostAppId = 2131558400;
        public static final int ChartboostAppSignature = 2131558401;
        public static final int account_token = 2131558429;
        public static final int adjust_id = 2131558430;
        public static final int admob_app_id = 2131558431;
        public static final int app_key = 2131558432;
        public static final int applovinSdkKey = 2131558434;
        public static final int fb_id = 2131558487;
        public static final int mintegralSdkAppId = 2131558509;
        public static final int mintegralSdkAppkey = 2131558510;
        public static final int tapjoySdkKey = 2131558543;
        public static final int umeng_id = 2131558545;
    }


    public static final class xml {
        private xml() {
        }
        
        public static final int network_security_config = 2131755008;
    }

}
