package com.applovin.impl.sdk.e;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdType;

import java.util.HashSet;

import obfuse.NPStringFog;

class t extends a_2 {

    private final AppLovinAdLoadListener c_4;
    private final com.applovin.impl.a.e a;

    t(com.applovin.impl.a.e ctx, AppLovinAdLoadListener listener, com.applovin.impl.sdk.m sdk) {
        super(NPStringFog.decode(""), sdk);

        this.c_4 = listener;
        this.a = ctx;
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.v.a()) {
            a(NPStringFog.decode(""));
        }


        final int wrappersSize = a.b().size();

        final HashSet<com.applovin.impl.a.j> impressionTrackers = new HashSet<>(wrappersSize);
        final HashSet<com.applovin.impl.a.j> otherTrackers = new HashSet<>(wrappersSize);

        String clickDestinationUrl = NPStringFog.decode("");
        String clickTrackingUrl = clickDestinationUrl;

        com.applovin.impl.a.i description = null;
        com.applovin.impl.a.m creative = null;
        com.applovin.impl.a.d video = null;
        com.applovin.impl.a.c adList = null;


        // Merge the data of every collected response into a single ad
        for (final com.applovin.impl.sdk.utils.XmlNode wrapper : a.b()) {
            final com.applovin.impl.sdk.utils.XmlNode content = wrapper.getChild(com.applovin.impl.a.l.a(wrapper)
                    ? NPStringFog.decode("")
                    : NPStringFog.decode(""));
            if (content == null) {
                if (com.applovin.impl.sdk.v.a()) {

                    d(NPStringFog.decode("") + wrapper);
                }

                continue;
            }

            final com.applovin.impl.sdk.utils.XmlNode descriptionNode = content.getChild(NPStringFog.decode(""));
            if (descriptionNode != null) {
                description = com.applovin.impl.a.i.a(descriptionNode, description, b_3);
            }

            clickDestinationUrl = com.applovin.impl.a.l.a(content, NPStringFog.decode(""), clickDestinationUrl);
            clickTrackingUrl = com.applovin.impl.a.l.a(content, NPStringFog.decode(""), clickTrackingUrl);

            com.applovin.impl.a.l.a(content.getChildren(NPStringFog.decode("")), impressionTrackers, a, b_3);

            final com.applovin.impl.sdk.utils.XmlNode trackersNode = content.findChild(NPStringFog.decode(""));
            if (trackersNode != null) {
                com.applovin.impl.a.l.a(trackersNode.getChildren(NPStringFog.decode("")), impressionTrackers, a, b_3);
            }

            final com.applovin.impl.sdk.utils.XmlNode adListNode = content.getChild(NPStringFog.decode(""));
            if (adListNode != null) {

                adList = com.applovin.impl.a.c.a(adListNode, adList, a, b_3);
            }

            com.applovin.impl.a.l.a(content.getChildren(NPStringFog.decode("")), otherTrackers, a, b_3);

            final com.applovin.impl.sdk.utils.XmlNode containerNode = content.findChild(NPStringFog.decode(""));
            if (containerNode != null) {
                for (final com.applovin.impl.sdk.utils.XmlNode childNode : containerNode.getChildren()) {
                    final com.applovin.impl.sdk.utils.XmlNode creativeNode = childNode.findChild(NPStringFog.decode(""));

                    if (creativeNode != null) {

                        creative = com.applovin.impl.a.m.a(creativeNode, creative, a, b_3);
                    } else {

                        final com.applovin.impl.sdk.utils.XmlNode videoContainerNode = childNode.getChild(NPStringFog.decode(""));

                        if (videoContainerNode != null) {
                            final com.applovin.impl.sdk.utils.XmlNode videoNode = videoContainerNode.getChild(NPStringFog.decode(""));

                            if (videoNode != null) {
                                video = com.applovin.impl.a.d.a(videoNode, video, a, b_3);
                            }
                        } else {
                            if (com.applovin.impl.sdk.v.a()) {

                                d(NPStringFog.decode("") + childNode);
                            }
                        }
                    }
                }
            }
        }

        final com.applovin.impl.a.a_2 vastAd = new com.applovin.impl.a.a_2.a_3()
                .a(b_3)
                .a(a.c())
                .b(a.d())
                .a(a.e())
                .a(a.f())
                .a(clickDestinationUrl)
                .b(clickTrackingUrl)
                .a(description)
                .a(creative)
                .a(video)
                .a(adList)
                .a(impressionTrackers)
                .a(adList)
                .b(otherTrackers)
                .a();

        final com.applovin.impl.a.f errorCode = com.applovin.impl.a.l.a(vastAd);

        if (errorCode == null) {
            if (com.applovin.impl.sdk.v.a()) {

                a(NPStringFog.decode("") + vastAd);
            }

            vastAd.c().b();

            final e cache = new e(vastAd, b_3, c_4);

            o.a_2 priority = o.a_2.h;

            if (b_3.a(com.applovin.impl.sdk.c.b.bi).booleanValue()) {
                if (vastAd.getType() == AppLovinAdType.REGULAR) {

                    priority = o.a_2.f;
                } else if (vastAd.getType() == AppLovinAdType.INCENTIVIZED) {

                    priority = o.a_2.g;
                }
            }

            b_3.S().a(cache, priority);
            return;
        }

        com.applovin.impl.a.l.a(a, c_4, errorCode, -6, b_3);
    }
}
