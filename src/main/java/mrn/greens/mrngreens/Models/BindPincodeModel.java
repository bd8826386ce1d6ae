package mrn.greens.mrngreens.Models;

/**
 * A pincode for the pincode spinner: an id and a name, as an area has.
 */
public class BindPincodeModel extends BindAreaModel {
}
