/*
 * Writes a StepAction into an Android Parcel and rebuilds it, with a Parceler IdentityCollection
 * mapping each instance to a handle so that one object written twice comes back as one. It follows
 * the same handle rules as Step$$Parcelable: a known instance is written as its handle alone, and
 * read reserves a handle before it fills a new object.
 */
package app.garvoVio.model.entityObject.wizard;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StepAction$$Parcelable implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.wizard.StepAction> {
  private app.garvoVio.model.entityObject.wizard.StepAction stepAction;

  public static final Parcelable.Creator<StepAction$$Parcelable> CREATOR = new Parcelable.Creator<StepAction$$Parcelable>() {
    @Override
    public app.garvoVio.model.entityObject.wizard.StepAction$$Parcelable createFromParcel(android.os.Parcel parcel) {
		return new app.garvoVio.model.entityObject.wizard.StepAction$$Parcelable(StepAction$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public app.garvoVio.model.entityObject.wizard.StepAction$$Parcelable[] newArray(int size) {
      return new app.garvoVio.model.entityObject.wizard.StepAction$$Parcelable[size];
    }
  };

  public StepAction$$Parcelable(StepAction stepAction) {
	  this.stepAction = stepAction;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
     write(stepAction, parcel, flags, new IdentityCollection());
   }

   public static void write(StepAction object, Parcel parcel, int id, IdentityCollection context) {
	   int handle = context.getKey(object);

	   // An instance already written in this context is sent as its handle alone.
	   if (handle != -1) {
		   parcel.writeInt(handle);
		   return;
    }

    parcel.writeInt(context.put(object));

    // The order here is label then type, not the order the fields are declared in. read takes them
    // in this same order, and because both are strings, a swap on one side would quietly exchange
    // the values.
    parcel.writeString(object.label);
    parcel.writeString(object.type);
  }

  @Override
  public app.garvoVio.model.entityObject.wizard.StepAction getParcel() {
    return stepAction;
  }

  public static app.garvoVio.model.entityObject.wizard.StepAction read(android.os.Parcel parcel, IdentityCollection context) {
    int handle = parcel.readInt();

    if (context.containsKey(handle)) {
      // A reserved handle points back to an object still being built, which read cannot return.
      if (context.isReserved(handle)) {throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
      return (app.garvoVio.model.entityObject.wizard.StepAction)context.get(handle);
    }

    // Reserving before construction marks the handle as in progress while the strings are read.
    int realHandle = context.reserve();
    app.garvoVio.model.entityObject.wizard.StepAction stepAction = new app.garvoVio.model.entityObject.wizard.StepAction();
	context.put(realHandle, stepAction);

	stepAction.label = parcel.readString();
	stepAction.type = parcel.readString();

    context.put(handle, stepAction);
    return stepAction;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
