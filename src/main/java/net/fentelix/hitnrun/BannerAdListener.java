package net.fentelix.hitnrun;

import com.google.android.gms.ads.AdListener;

/**
 * Logs ad lifecycle events to stderr, then defers each one to AdListener. The a(int) override only
 * calls super.
 */
class BannerAdListener extends AdListener {
	final AndroidLauncher launcher;

	BannerAdListener(AndroidLauncher launcherActivity) {
        launcher = launcherActivity;
    }

    @Override
    public void a() {
        System.err.print("Ads: AdLoaded.\n");
        super.a();
    }

    @Override
    public void a(int i) {
        super.a(i);
    }

    @Override
    public void b() {
        System.err.print("Ads: AdOpened.\n");
        super.b();
    }

    @Override
    public void c() {
        System.err.print("Ads: AdClosed.\n");
        super.c();
    }

    @Override
    public void d() {
        System.err.print("Ads: AdLeftApplication.\n");
        super.d();
    }
}
