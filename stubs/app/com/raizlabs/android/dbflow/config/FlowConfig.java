/* Stand-in for DBFlow (not served here): a small replacement, written for this project, over Android's own SQLite. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
    final Context context;

    private FlowConfig(Builder builder) {
        context = builder.context.getApplicationContext();
    }

    public static final class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
