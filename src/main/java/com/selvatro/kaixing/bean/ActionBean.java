/*
 * An action carried by a banner, message, project or push: a type string and an optional
 * ParameterBean. Gson builds it from JSON, and it travels between components as a Parcelable that
 * is written and read field by field.
 */
package com.selvatro.kaixing.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionBean implements Parcelable {
    public String actionType;
    public ParameterBean parameter;

    public ActionBean() {
    }

    protected ActionBean(Parcel in) {
        actionType = in.readString();
        // A presence byte comes first, so a null parameter comes back as null; the reads below
        // must keep the write order.
        if (in.readByte() != 0) {
            parameter = new ParameterBean();
            parameter.userId = in.readString();
            parameter.projectId = in.readString();
            parameter.productId = in.readString();
            parameter.type = in.readInt();
        }
    }

    /**
     * Parcelable requires this static CREATOR to rebuild the bean from a parcel.
     */
    public static final Creator<ActionBean> CREATOR = new Creator<ActionBean>() {
        @Override
        public ActionBean createFromParcel(Parcel in) {
            return new ActionBean(in);
        }

        @Override
        public ActionBean[] newArray(int size) {
            return new ActionBean[size];
        }
    };

    public String getActionType() {
        return actionType;
    }

    public ParameterBean getParameter() {
        return parameter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionType);
        // Writes 1 followed by userId, projectId, productId and type in that order, or just 0 when
        // there is no parameter.
        dest.writeByte((byte) (parameter != null ? 1 : 0));
        if (parameter != null) {
            dest.writeString(parameter.userId);
            dest.writeString(parameter.projectId);
            dest.writeString(parameter.productId);
            dest.writeInt(parameter.type);
        }
    }

    /**
     * Not Parcelable itself; its fields travel inline inside ActionBean's parcel.
     */
    public static class ParameterBean {
        public String userId;
        public String projectId;
        public String productId;
        public int type;

        public String getProductId() {
            return productId;
        }

        public String getProjectId() {
            return projectId;
        }

        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }
    }
}
