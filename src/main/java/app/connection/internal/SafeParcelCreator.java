/*
 * Rebuilds a ConnectionInfo from a Parcel in the tagged layout read by SafeParcelReader. After an
 * object header, each field starts with an int header whose low 16 bits name one of five fields,
 * and the matching reader consumes its value. Fields missing from the parcel keep defaults of
 * false or 0, and a later field with the same id overwrites an earlier one.
 */
package app.connection.internal;

import android.os.Parcel;
import android.os.Parcelable;
import app.common.SafeParcelReader;

/**
 * Android requires each {@link android.os.Parcelable} class to have a static field named CREATOR, which implements
 * {@link android.os.Parcelable.Creator}.
 */
public final class SafeParcelCreator implements Parcelable.Creator {
    /** {@inheritDoc} */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the data position where this object's fields end, and the loop
        // reads headers until it reaches it.
        int parcelPosition = SafeParcelReader.readObjectHeader(parcel);
        boolean suppressTimeoutClose = false;
        boolean distinctNonNull = false;
        int statusCode = 0;
        int minimumClientLevel = 0;
        int maximumClientLevel = 0;

        while (parcel.dataPosition() < parcelPosition) {
            int position = parcel.readInt();

            // The field id is stored in the low 16 bits of the header.
            switch (0xffff & position) {
                case 1:
                    statusCode = SafeParcelReader.readIntField(parcel, position);
                    break;
                case 2:
                    suppressTimeoutClose = SafeParcelReader.readBooleanField(parcel, position);
                    break;
                case 3:
                    distinctNonNull = SafeParcelReader.readBooleanField(parcel, position);
                    break;
                case 4:
                    minimumClientLevel = SafeParcelReader.readIntField(parcel, position);
                    break;
                case 5:
                    maximumClientLevel = SafeParcelReader.readIntField(parcel, position);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, which leaves the position on
                    // the next header.
                    SafeParcelReader.skipUnknownField(parcel, position);
            }
        }

        SafeParcelReader.finishObjectHeader(parcel, parcelPosition);

        return new ConnectionInfo(statusCode, suppressTimeoutClose, distinctNonNull, minimumClientLevel, maximumClientLevel);
    }

    /** {@inheritDoc} */
    @Override
    public final Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
