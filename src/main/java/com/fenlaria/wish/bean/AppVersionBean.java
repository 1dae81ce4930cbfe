/*
 * Gson reads the Android release under data.androidAppVersion. Fields are set only from the reply,
 * and missing keys stay 0, false or null.
 */
package com.fenlaria.wish.bean;

/**
 * Gson target for the latest app version reply (iwishapi/config/app/version).
 */
public class AppVersionBean {

    private int errorCode;
    private String reason;
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AndroidAppVersionBean androidAppVersion;

        public AndroidAppVersionBean getAndroidAppVersion() {
            return androidAppVersion;
        }

        public static class AndroidAppVersionBean {

            /**
             * versionCode and minVersionCode are read as ints, so they compare numerically;
             * versionName is kept as a String.
             */
            private int versionCode;
            private int minVersionCode;
            /**
             * Parsed as given; nothing here relates it to minVersionCode.
             */
            private boolean forceUpdate;
            private String updateContent;
            private String versionName;
            private String url;

            public int getVersionCode() {
                return versionCode;
            }

            public int getMinVersionCode() {
                return minVersionCode;
            }

            public boolean isForceUpdate() {
                return forceUpdate;
            }

            public String getUpdateContent() {
                return updateContent;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
