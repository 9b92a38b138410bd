/*
 * Holds one int code for a kind of user list, made through the static factories below, each
 * returning a new instance. Lombok @Data supplies equals, hashCode, toString and accessors for
 * val, so compare instances with equals, not ==.
 */
package app.garvoVio;

import lombok.Data;

import org.parceler.Parcel;

@Data
@Parcel
public final class UserType
{
    public static final int USER_SUGGESTED_TYPE =0;
    public static final int USER_CONNECTED_TYPE =2;
    public static final int USER_ENDORSER_TYPE =3;
    public static final int USER_INVITER_TYPE =4;
    public static final int USER_REQUESTED_TYPE =5;
    public static final int USER_BLOCKED_TYPE   =6;
    public static final int USER_FIXED_TYPE   =7;
    public static final int USER_NO_ARMANGAR_TYPE   =8;

    /**
     * Package-private and non-final so UserType$$Parcelable in this package can set it after the
     * no-arg constructor.
     */
    int val;
    private UserType(int value)
    {
        this.val=value;
    }
    protected UserType() {}
    public static UserType SuggestedUsers(){return new UserType(USER_SUGGESTED_TYPE);}
    public static UserType ConnectedUsers(){return new UserType(USER_CONNECTED_TYPE);}
    public static UserType EndorsedUsers(){return new UserType(USER_ENDORSER_TYPE);}
    public static UserType InviterUsers(){return new UserType(USER_INVITER_TYPE);}
    public static UserType RequestedUsers(){return new UserType(USER_REQUESTED_TYPE);}
    public static UserType BlockedUsers(){return new UserType(USER_BLOCKED_TYPE);}
    public static UserType FixedUsers(){return new UserType(USER_FIXED_TYPE);}
    public static UserType NoArmangarUsers(){return new UserType(USER_NO_ARMANGAR_TYPE);}

}
