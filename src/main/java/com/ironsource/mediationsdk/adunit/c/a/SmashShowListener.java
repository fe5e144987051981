package com.ironsource.mediationsdk.adunit.c.a;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Told by a full-screen network instance of its show: a shown, a(error) failed to show, b opened,
 * c closed, d video started, e video ended; b() whether an ad is ready, c() the ready instances.
 */
public interface SmashShowListener extends SmashLoadListener {
    void a(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void a(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void b(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void c(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void d(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void e(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    boolean b();

    String c();
}
