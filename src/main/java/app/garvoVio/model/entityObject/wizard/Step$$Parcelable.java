/*
 * Writes a Step into an Android Parcel and rebuilds it, using a Parceler IdentityCollection to
 * keep object identity within one parcel. write records each Step once under a new handle, and any
 * later reference to the same Step is written as just that handle. read mirrors this and returns
 * the already built instance for a known handle. Fields travel as description, then step, then the
 * action list through ListParcelableConverter, and read must take them in that same order.
 */
package app.garvoVio.model.entityObject.wizard;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.user.ListParcelableConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Step$$Parcelable implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.wizard.Step> {
  private app.garvoVio.model.entityObject.wizard.Step step;

  public static final Parcelable.Creator<Step$$Parcelable> CREATOR = new Parcelable.Creator<Step$$Parcelable>() {
    @Override
    public app.garvoVio.model.entityObject.wizard.Step$$Parcelable createFromParcel(android.os.Parcel parcel) {
		// A fresh IdentityCollection per call means shared references are restored only within one
		// read, not across separate parcels.
		return new app.garvoVio.model.entityObject.wizard.Step$$Parcelable(Step$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public app.garvoVio.model.entityObject.wizard.Step$$Parcelable[] newArray(int size) {
      return new app.garvoVio.model.entityObject.wizard.Step$$Parcelable[size];
    }
  };

  public Step$$Parcelable(Step step) {
	   this.step = step;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
     write(step, parcel, flags, new IdentityCollection());
   }

   public static void write(Step object, Parcel parcel, int id, IdentityCollection context) {
	   // A key of -1 means this Step has not yet been written in this context.
	   int handle = context.getKey(object);

	   if (handle != -1) {
		   parcel.writeInt(handle);
		   return;
    }

    // The new handle is written ahead of the fields so read can register the rebuilt object under
    // it.
    parcel.writeInt(context.put(object));

    parcel.writeString(object.description);
    parcel.writeString(object.step);
    new ListParcelableConverter<app.garvoVio.model.entityObject.wizard.StepAction>().writeList(object.stepActions, parcel);
  }

  @Override
  public app.garvoVio.model.entityObject.wizard.Step getParcel() {
    return step;
  }

  public static app.garvoVio.model.entityObject.wizard.Step read(android.os.Parcel parcel, IdentityCollection context) {
    int handle = parcel.readInt();

    if (context.containsKey(handle)) {
      // A reserved handle means the Step is still being built, so this reference points back to an
      // unfinished object and reading stops with an exception.
      if (context.isReserved(handle)) {throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
      return (app.garvoVio.model.entityObject.wizard.Step)context.get(handle);
    }

    // The empty Step is registered under a reserved handle before its fields are read, which marks
    // it as in progress while the nested action list is read.
    int realHandle = context.reserve();
    app.garvoVio.model.entityObject.wizard.Step step = new app.garvoVio.model.entityObject.wizard.Step();
	context.put(realHandle, step);

    step.description = parcel.readString();
	step.step = parcel.readString();
	step.stepActions = new ListParcelableConverter<app.garvoVio.model.entityObject.wizard.StepAction>().readList(parcel);

    // Registering under the handle from the parcel lets later references in the same parcel return
    // this same instance.
    context.put(handle, step);
    return step;
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel holds no file descriptors.
    return 0;
  }
}
