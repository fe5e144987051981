package com.applovin.mediation;

import com.applovin.impl.mediation.debugger.ui.overview.OverviewActivity;

/** The mediation debugger's overview screen. */
public class MaxDebuggerActivity extends OverviewActivity {
}
