// Stand-in for com.google.android.gms.appindexing.Thing of play-services-appindexing (no longer served).
package com.google.android.gms.appindexing;

import android.net.Uri;
import android.os.Bundle;

public class Thing {

    final Bundle mProperties;

    Thing(Bundle properties) {
        mProperties = properties;
    }

    public static class Builder {

        final Bundle mProperties = new Bundle();

        public Builder setName(String name) {
            mProperties.putString("name", name);
            return this;
        }

        public Builder setUrl(Uri url) {
            mProperties.putString("url", url.toString());
            return this;
        }

        public Thing build() {
            return new Thing(mProperties);
        }
    }
}
