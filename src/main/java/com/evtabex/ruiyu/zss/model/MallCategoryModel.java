/*
 * Carries one mall category, made of its id, name and list of sub-category entries, through a
 * Parcel so it can sit in a Bundle. The outer class and the nested Value each write their fields
 * in a fixed order, and each CREATOR reads them back in that same order. The category's list is
 * written and rebuilt through Value's own Parcelable methods.
 */
package com.evtabex.ruiyu.zss.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商城分类：分类名和其下的子分类图标（作为 Fragment 参数传递，所以是 Parcelable）
 */
public class MallCategoryModel implements Parcelable {

    public int id;
    public String name;
    public List<Value> values;

    public String getName() {
        return name;
    }

    public List<Value> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, then name, then values) must match the read order in
        // createFromParcel; swapping two lines would put data into the wrong fields.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeTypedList(values);
    }

    public static final Creator<MallCategoryModel> CREATOR = new Creator<MallCategoryModel>() {
        @Override
        public MallCategoryModel createFromParcel(Parcel in) {
            MallCategoryModel model = new MallCategoryModel();
            model.id = in.readInt();
            model.name = in.readString();
            // Rebuilds the list through Value.CREATOR; a null list written by writeTypedList comes
            // back as null, not as an empty list.
            model.values = in.createTypedArrayList(Value.CREATOR);
            return model;
        }

        @Override
        public MallCategoryModel[] newArray(int size) {
            return new MallCategoryModel[size];
        }
    };

    /**
     * 子分类：名称和图标
     */
    public static class Value implements Parcelable {
        public String name;
        public String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Value writes name before icon, and its createFromParcel reads them in that same
            // order.
            dest.writeString(name);
            dest.writeString(icon);
        }

        public static final Creator<Value> CREATOR = new Creator<Value>() {
            @Override
            public Value createFromParcel(Parcel in) {
                Value value = new Value();
                value.name = in.readString();
                value.icon = in.readString();
                return value;
            }

            @Override
            public Value[] newArray(int size) {
                return new Value[size];
            }
        };
    }
}
