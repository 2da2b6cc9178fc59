/*
 * Gives Tinker an application delegate whose constructor hands the host Application, the Tinker
 * flags, the load-verify flag, both start times and the result intent unchanged to
 * DefaultApplicationLike, and adds no behaviour of its own.
 */
package com.pelmeto;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * Tinker's delegate for SampleApplication, built by reflection with this constructor.
 */
public class SampleApplicationLike extends DefaultApplicationLike {
    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }
}
