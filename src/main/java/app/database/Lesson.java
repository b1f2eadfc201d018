/*
 * Holds a lesson's title and file name as an immutable value that can pass through a Parcel.
 * Equality and hash are based on both fields, so two lessons with the same strings count as equal.
 * The nested creator rebuilds instances in the same field order that writeToParcel uses.
 */
package app.database;

import android.os.Parcel;
import android.os.Parcelable;

public final class Lesson implements Parcelable {
    public final String title;
    public final String fileName;
    /**
     * Parcelable requires a public static field named CREATOR, and it is looked up by that name.
     */
    public static final LessonCreator CREATOR = new LessonCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in createFromParcel, title first and then file
        // name.
        parcel.writeString(this.title);
        parcel.writeString(this.fileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Lesson(String title, String fileName) {
        this.title = title;
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Lesson) {
                Lesson lesson = (Lesson) other;
                // Objects.equals treats two null fields as equal, matching hashCode's use of 0 for
                // null.
                if (java.util.Objects.equals(this.title, lesson.title) && java.util.Objects.equals(this.fileName, lesson.fileName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.title;
        // With both fields null the hash is 0; with only the title set it is title.hashCode() *
        // 31.
        int result = (str != null ? str.hashCode() : 0);
        String str2 = this.fileName;
        return (result * 31) + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Lesson(title=" + this.title + ", fileName=" + this.fileName + ")";
    }

    public static final class LessonCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // String.valueOf turns a null string read from the parcel into the text "null", so
            // null fields do not come back as null.
            return new Lesson(String.valueOf(parcel.readString()), String.valueOf(parcel.readString()));
        }

        @Override
        public Object[] newArray(int size) {
            return new Lesson[size];
        }

        public LessonCreator() {
        }
    }
}
