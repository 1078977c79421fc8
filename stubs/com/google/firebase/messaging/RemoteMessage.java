/* Stand-in for Firebase's push message: its data payload, carried as a Parcelable. */
package com.google.firebase.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only the data payload is kept here, while Firebase's message also carries the sender, message id
 * and notification.
 */
public class RemoteMessage implements Parcelable {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new LinkedHashMap<String, String>(data);
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data.size());
        for (Map.Entry<String, String> e : data.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel in) {
            Map<String, String> data = new LinkedHashMap<String, String>();
            for (int n = in.readInt(); n > 0; n--) {
                data.put(in.readString(), in.readString());
            }
            return new RemoteMessage(data);
        }

        @Override
        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };
}
