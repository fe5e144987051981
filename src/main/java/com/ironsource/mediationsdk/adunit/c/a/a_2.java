package com.ironsource.mediationsdk.adunit.c.a;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Told by a full-screen network instance of its show: a shown, a(error) failed to show, b opened,
 * c closed, d video started, e video ended; b() whether an ad is ready, c() the ready instances.
 */
public interface a_2 extends b {
    void a(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash);

    void a(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash);

    void b(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash);

    void c(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash);

    void d(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash);

    void e(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash);

    boolean b();

    String c();
}
