package app.ads2;

import android.app.Activity;

import app.ads.AdController;
import app.launcher.AnalyticsFacade;
import strings.StringDecoder;
import app.util.AppUtils;

import com.appsflyer.l_2;
import com.appsflyer.ad.f_2;

import java.util.Date;

public class AdLauncher {
    private static String tag = StringDecoder.decode(new byte[]{}, "");

    static String getTag() {
        return tag;
    }

    public static void showAd(Activity paramActivity, String paramString) {
        StringDecoder.decode(new byte[]{}, "");
        l_2.g().post(new Runnable() {
            public void run() {
                f_2.b().c(paramActivity, paramString);
            }
        });
    }

    public static boolean tryShowAd(Activity paramActivity, String paramString) {
        StringDecoder.decode(new byte[]{}, "");
        f_2.b().c(paramString);
        if (f_2.b().j(paramString)) {
            l_2.g().post(new Runnable() {
                public void run() {
                    f_2.b().a(paramActivity, paramString);
                }
            });
            return true;
        }
        return false;
    }

    public static void loadBanner(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        String str = StringDecoder.decode(new byte[]{}, "") + paramString;
        l_2.g().post(new Runnable() {
            public void run() {
                f_2.b().e(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4);
            }
        });
    }

    public static void showAdById(Activity paramActivity, int paramInt) {
        StringDecoder.decode(new byte[]{}, "");
        l_2.g().post(new Runnable() {
            public void run() {
                f_2.b().a(paramActivity, paramInt);
            }
        });
    }

    public static void loadNative(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        String str = StringDecoder.decode(new byte[]{}, "") + paramString;
        l_2.g().post(new Runnable() {
            public void run() {
                f_2.b().c(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4);
            }
        });
    }

    public static void loadAdIfAllowed(Activity paramActivity, String paramString) {
        StringDecoder.decode(new byte[]{}, "");
        l_2.g().post(new Runnable() {
            public void run() {
                if (!AppUtils.compressToBase64(AnalyticsFacade.getInstance().getProgress())) {
                    AdLauncher.getTag();
                    StringDecoder.decode(new byte[]{}, "");
                    return;
                }
                // Skip while the minimum interval since the last ad has not passed yet
                if (new Date().getTime() - AdController.getInstance().getLastAdTime() < AnalyticsFacade.getInstance().getRatio() * 1000.0F) {
                    AdLauncher.getTag();
                    StringDecoder.decode(new byte[]{}, "");
                    return;
                }
                f_2.b().b(paramActivity, paramString);
            }
        });
    }

    public static void showBannerAd(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        StringDecoder.decode(new byte[]{}, "");
        l_2.g().post(new Runnable() {
            public void run() {
                f_2.b().d(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4);
            }
        });
    }

    public static void showAdWithFlag(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean) {
        String str = StringDecoder.decode(new byte[]{}, "") + paramString;
        l_2.g().post(new Runnable() {
            public void run() {
                f_2.b().a(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4, paramBoolean);
            }
        });
    }

    public static void showAdSized(Activity paramActivity, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        String str = StringDecoder.decode(new byte[]{}, "") + paramString;
        l_2.g().post(new Runnable() {
            public void run() {
                f_2.b().b(paramActivity, paramString, paramInt1, paramInt2, paramInt3, paramInt4);
            }
        });
    }
}
