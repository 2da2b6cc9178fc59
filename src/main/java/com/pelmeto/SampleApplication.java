/*
 * Application entry point for Tinker: the base class gets every patch type enabled, the delegate
 * and loader class names, and false.
 */
package com.pelmeto;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.pelmeto.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
