// Stand-in for com.google.android.gms.appindexing.Action of play-services-appindexing (no longer served).
package com.google.android.gms.appindexing;

import android.os.Bundle;

public final class Action extends Thing {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private Action(Bundle properties) {
        super(properties);
    }

    public static final class Builder {

        private final Bundle mProperties = new Bundle();

        public Builder(String actionType) {
            mProperties.putString("type", actionType);
        }

        public Builder setObject(Thing object) {
            mProperties.putBundle("object", object.mProperties);
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            mProperties.putString("actionStatus", actionStatus);
            return this;
        }

        public Action build() {
            return new Action(mProperties);
        }
    }
}
