package com.applovin.mediation;

import com.applovin.impl.mediation.debugger.ui.detail.DebuggerDetailActivity;

/** The mediation debugger's screen of one network. */
public class MaxDebuggerDetailActivity extends DebuggerDetailActivity {
}
