/*
 * Holds one image entry and implements Parcelable, so it can be flattened into an Android Parcel
 * and rebuilt. writeToParcel writes the five fields in a fixed order. CREATOR.createFromParcel
 * reads them back in that same order into a new instance made with the default constructor.
 */
package ralnetra.dkl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgImagelist implements Parcelable {

    private int ShareMassageId;
    private String URLPath;
    private int Type;
    private String CreatedOn;
    private int Id;

    public void setShareMassageId(int ShareMassageId) {
        this.ShareMassageId = ShareMassageId;
    }

    public void setURLPath(String URLPath) {
        this.URLPath = URLPath;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getShareMassageId() {
        return ShareMassageId;
    }

    public String getURLPath() {
        return URLPath;
    }

    public int getType() {
        return Type;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public int getId() {
        return Id;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel content holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        //序列化过程：把变量写入到序列化器里面
        parcel.writeInt(ShareMassageId);
        // Each write must match the read at the same position in createFromParcel; with ints and
        // strings alternating, writing URLPath before ShareMassageId without changing the reader
        // would misread every field.
        parcel.writeString(URLPath);
        parcel.writeInt(Type);
        parcel.writeString(CreatedOn);
        parcel.writeInt(Id);
    }

    public static final Creator<MsgImagelist> CREATOR = new Creator<MsgImagelist>() {
        @Override
        public MsgImagelist createFromParcel(Parcel source) {
            //反序列化过程，必须按照写入的顺序来读取数据，否则得到的数据是错误的
            MsgImagelist images= new MsgImagelist();
            images.ShareMassageId=source.readInt();
            images.URLPath=source.readString();
            images.Type=source.readInt();
            images.CreatedOn=source.readString();
            images.Id=source.readInt();
            return images;
        }

        @Override
        public MsgImagelist[] newArray(int i) {
            // Returns an array of the requested length whose slots are all null.
            return new MsgImagelist[i];
        }
    };
}
