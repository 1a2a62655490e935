/*
 * Holds the parsed address list and two nested types. AddressEntity is one address: Gson fills it
 * from JSON, and it implements Parcelable so it can be passed between screens. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 * AddressAddSuccessFeedBackEntity reads the same id keys as AddressEntity, but as ints rather than
 * strings.
 */
package cn.welmetix.hdvg.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's delivery addresses (hdapi.user.address.list). The keys follow the parameters of
 * hdapi.user.address.add.
 */
public class Address {
    /**
     * Only Gson parsing fills this field; the class has no setter or constructor for it.
     */
    private List<AddressEntity> list;

    /**
     * Null when the list key is absent.
     */
    public List<AddressEntity> getList() {
        return list;
    }

    /**
     * One address. area is the region text followed by ":" and its code.
     */
    public static class AddressEntity implements Parcelable {
        /**
         * Kept as a String here, while AddressAddSuccessFeedBackEntity parses the same addr_id key
         * as an int.
         */
        @SerializedName("addr_id")
        private String addressId;
        @SerializedName("user_id")
        private String userId;
        private String name;
        private String area;
        @SerializedName("addr")
        private String addressDetails;
        private String zip;
        private String tel;
        private String mobile;
        /**
         * 1 for the default address, 0 otherwise.
         */
        @SerializedName("def_addr")
        private int defAddr;

        /**
         * Takes all nine fields in the order that writeToParcel and the Parcel constructor use.
         */
        public AddressEntity(String addressId, String userId, String name, String area,
                             String addressDetails, String zip, String tel, String mobile,
                             int defAddr) {
            this.addressId = addressId;
            this.userId = userId;
            this.name = name;
            this.area = area;
            this.addressDetails = addressDetails;
            this.zip = zip;
            this.tel = tel;
            this.mobile = mobile;
            this.defAddr = defAddr;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public String getAddressDetails() {
            return addressDetails;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Only exactly 1 counts as default, so any other value, such as 0 or 2, reads as not
         * default.
         */
        public boolean isDefault() {
            return defAddr == 1;
        }

        /**
         * Takes the raw int without checking it, so only passing 1 makes isDefault true.
         */
        public void setDefault(int defAddr) {
            this.defAddr = defAddr;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the written fields is a file descriptor.
            return 0;
        }

        /**
         * Written in the order AddressEntity(Parcel) reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(addressId);
            dest.writeString(userId);
            dest.writeString(name);
            dest.writeString(area);
            dest.writeString(addressDetails);
            dest.writeString(zip);
            dest.writeString(tel);
            dest.writeString(mobile);
            dest.writeInt(defAddr);
        }

        /**
         * Reads eight strings, then the int, in writeToParcel's order. If one side is reordered
         * without the other, values land in the wrong fields: for example, name would be read into
         * userId.
         */
        protected AddressEntity(Parcel in) {
            addressId = in.readString();
            userId = in.readString();
            name = in.readString();
            area = in.readString();
            addressDetails = in.readString();
            zip = in.readString();
            tel = in.readString();
            mobile = in.readString();
            defAddr = in.readInt();
        }

        /**
         * Android finds this public static final field by the name CREATOR and uses it to rebuild
         * entities and arrays from a Parcel.
         */
        public static final Parcelable.Creator<AddressEntity> CREATOR = new Parcelable.Creator<AddressEntity>() {
            @Override
            public AddressEntity createFromParcel(Parcel source) {
                return new AddressEntity(source);
            }

            @Override
            public AddressEntity[] newArray(int size) {
                return new AddressEntity[size];
            }
        };
    }

    /**
     * Answer of hdapi.user.address.add: the id of the saved address and its owner.
     */
    public static class AddressAddSuccessFeedBackEntity {
        /**
         * The field name adrrId is kept as it is; Gson matches it through the annotation, not the
         * name.
         */
        @SerializedName("addr_id")
        private int adrrId;
        @SerializedName("user_id")
        private int userId;

        public int getAdrrId() {
            return adrrId;
        }

        public int getUserId() {
            return userId;
        }
    }
}
