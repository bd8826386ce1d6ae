package mrn.greens.mrngreens.Models;

/**
 * A city for the city spinner: an id and a name, as an area has.
 */
public class BindCityModel extends BindAreaModel {
}
