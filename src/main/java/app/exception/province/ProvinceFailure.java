/*
 * Empty marker type that groups province failures such as InsertProvinceMessage.
 */
package app.exception.province;

public interface ProvinceFailure {

}
