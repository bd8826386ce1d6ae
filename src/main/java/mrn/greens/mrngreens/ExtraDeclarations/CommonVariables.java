package mrn.greens.mrngreens.ExtraDeclarations;

/**
 * Values shared between screens. The session names each name both a preferences file and the key
 * inside it. The selections travel from a tapped row to the screen it opens; the ints are spliced
 * into SQL by DatabaseHelper.
 */
public class CommonVariables {

    public static String IsLogin = "IsLogin";
    public static String UserId = "UserId";
    public static String UserEmailId = "UserEmailId";
    public static String UserContactNo = "UserContactNo";
    public static String UserName = "UserName";

    public static int selectedCategory = 0;
    public static int selectedSubCategory = 0;
    public static int selectedProduct = 0;

    public static String selectedClientIndex = "";
    public static String selectedOrderId = "";
    public static String selectedTotalAmount = "";
    public static String selectedChargeAmount1 = "";
    public static String selectedChargeAmount2 = "";
    public static String selectedChargeAmount3 = "";
    public static String selectedChargeAmount4 = "";
    public static String selectedDeliveryId = "";
    public static String selectedPDFName = "";
    public static String selectedPDFURL = "";
}
