/*
 * Keeps a local SQLite copy of a shop catalogue and its related lists: products with their
 * category and subcategory, city, pincode and area rows, charges, a cart, customer addresses, PDF
 * links and video links. The tables are built in onCreate from the public column-name fields, and
 * every query string here is built from those same fields. Each table has a deleteAll method and
 * an insert method, so it can be cleared and refilled row by row, and the read methods return raw
 * cursors. Several product queries read the current selection from CommonVariables, so those
 * values must be set before such a query runs.
 */
package mrn.greens.mrngreens.HelperClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;

/**
 * Each method fetches the database handle itself through SQLiteOpenHelper, so no handle is kept in
 * a field and one helper instance serves all the tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME =  "MRN Greens";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on a device that holds an older
     * file, and onUpgrade here drops and recreates every table.
     */
    private static final int DATABASE_VERSION = 1 ;

    /**
     * Each product row also carries its category and subcategory ids, names, images and status, so
     * one category appears in many rows; the category and subcategory queries collapse them with
     * GROUP BY.
     */
    public static String TABLE_PRODUCT_DETAILS = "ProductDetails";

    /**
     * Every table names its local key "_id", the column name Android's CursorAdapter expects, and
     * keeps the server's own id in a separate column.
     */
    public static String PRODUCT_DETAILS_ID = "_id";
    public static String PRODUCT_DETAILS_PRODUCT_ID = "ProductId";
    public static String PRODUCT_DETAILS_PRODUCT_NAME = "ProductName";
    public static String PRODUCT_DETAILS_PRODUCT_IMAGE = "ProductImageUrl";
    public static String PRODUCT_DETAILS_PRODUCT_SMALL_DESC = "ProductSmallDesc";
    public static String PRODUCT_DETAILS_PRODUCT_STATUS = "ProductStatus";
    public static String PRODUCT_DETAILS_SUB_CAT_ID = "SubCategoryId";
    public static String PRODUCT_DETAILS_SUB_CAT_NAME = "SubCategoryName";
    public static String PRODUCT_DETAILS_SUB_CAT_IMAGE = "SubCategoryImageUrl";
    public static String PRODUCT_DETAILS_SUB_CAT_STATUS = "SubCategoryStatus";
    public static String PRODUCT_DETAILS_CAT_ID = "CategoryId";
    public static String PRODUCT_DETAILS_CAT_NAME = "CategoryName";
    public static String PRODUCT_DETAILS_CAT_IMAGE = "CategoryImageUrl";
    public static String PRODUCT_DETAILS_CAT_STATUS = "CategoryStatus";
    /**
     * Both flags are TEXT columns: insertProductDetails writes "0" when the value is blank, and
     * getSeasonalFruits and getLatestSelection select only rows equal to '1'.
     */
    public static String PRODUCT_SEASONAL_PRODUCT = "SeasonalSelectedProducts";
    public static String PRODUCT_LATEST_SELECTED_PRODUCT = "LatestAddSelectedProducts";
    public static String PRODUCT_DETAILS_CODE = "ProductCode";
    public static String PRODUCT_DETAILS_UNIT = "ProductUnit";
    public static String PRODUCT_DETAILS_PRICE = "ProductPrice";
    public static String PRODUCT_IS_LIKED = "productisLiked";

    public static String TABLE_PDF_DETAILS = "PDFDetails";

    public static String PDF_DETAILS_ID = "_id";
    public static String PDF_DETAILS_MAIN_ID = "PDFUploaderId";
    public static String PDF_DETAILS_NAME = "PDFUploaderName";
    public static String PDF_DETAILS_URL = "PDFUploaderURL";

    public static String TABLE_VIDEO_URL_DETAILS = "VideoURL";

    public static String VIDEO_URL_DETAILS_ID = "_id";
    public static String VIDEO_URL_DETAILS_MAIN_ID = "VideoURLID";
    public static String VIDEO_URL_DETAILS_NAME = "VideoURLTitle";
    public static String VIDEO_URL_DETAILS_URL = "VideoURL";
    public static String VIDEO_URL_DETAILS_IMAGE_URL = "VideoImageURL";

    /**
     * One row per city, pincode and area combination, so a city id repeats once for each of its
     * areas; the read methods below remove the repeats with GROUP BY.
     */
    public static String TABLE_CITY_PINCODE_AREA = "CityPincodeAreaMaster";

    //City Master

    public static String CPA_ID = "_id";
    public static String CPA_CITY_ID = "CityId";
    public static String CPA_CITY_NAME = "CityName";
    public static String CPA_CITY_STATUS = "CityStatus";

    //Pincode Master
    public static String CPA_PINCODE_ID = "PincodeId";
    public static String CPA_PINCODE_NAME = "PincodeName";
    public static String CPA_PINCODE_STATUS = "PincodeStatus";

    //Area Master
    public static String CPA_AREA_ID = "AreaId";
    public static String CPA_AREA_NAME = "AreaName";
    public static String CPA_AREA_STATUS = "AreaStatus";


    /**
     * Holds the charges listed by GetCharges, ordered by the server id kept in ChargeId.
     */
    public static String TABLE_CHARGE_MASTER = "ChargeMaster";

    public static String CHARGE_ID = "_id";
    public static String CHARGE_SERVER_ID = "ChargeId";
    public static String CHARGE_NAME = "ChargeName";
    public static String CHARGE_AMOUNT = "ChargeAmount";
    public static String CHARGE_UNIT = "ChargeUnit";
    public static String CHARGE_UNIT_ID = "ChargeUnitId";
    public static String CHARGE_TYPE = "ChargeType";
    public static String CHARGE_TYPE_ID = "ChargeTypeId";

    /**
     * Cart rows point at products only through CartProductId, which viewCartItems joins to the
     * product table's ProductId column.
     */
    public static final String TABLE_CART = "CartMaster";

    /**
     * The local key that deleteSelectedItemFromCart matches; viewCartItems returns it as
     * CartMaster._id so a caller can pass it back.
     */
    public static String CART_ID = "_id";
    public static String CART_PRODUCT_ID = "CartProductId";
    public static String CART_PRODUCT_UNIT = "CartProductUnit";
    public static String CART_PRODUCT_UNIT_PRICE = "CartProductUnitPrice";
    public static String CART_PRODUCT_QTY = "CartProductQty";
    public static String CART_TOTAL_PRICE = "cartTotalPrice";

    /**
     * Address rows are stored exactly as given by insertCustomerAddressMaster, with no blank-value
     * substitution.
     */
    public static String TABLE_CUSTOMER_CLIENT_ADDRESS = "CustomerAddressMaster";

    public static String CUSTOMER_CLIENT_ADDRESS_ID = "_id";
    public static String CUSTOMER_CLIENT_ADDRESS_SERVER_ID = "CustoerAddressId";
    public static String CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_1 = "CustomerAddressLine1";
    public static String CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_2 = "CustomerAddressLine2";
    public static String CUSTOMER_CLIENT_ADDRESS_CITY_NAME = "CustomerAddressCityName";
    public static String CUSTOMER_CLIENT_ADDRESS_PINCODE = "CustomerAddressPincode";
    public static String CUSTOMER_CLIENT_ADDRESS_AREA = "CustomerAddressArea";


    /**
     * Nothing is opened here; SQLiteOpenHelper creates or upgrades the file on the first
     * getReadableDatabase call made by one of the methods below.
     */
    public DatabaseHelper(Context context){

        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    /**
     * Runs only when the database file does not exist yet and creates all seven tables. The
     * statements share one try block, so if one CREATE throws, the tables after it are not
     * created; the exception is only logged and the method returns normally.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try{

            // SQLite gives a DOUBLE column REAL affinity and an INTEGER column integer affinity,
            // so numeric strings passed by the insert methods are stored as numbers; for example
            // the string "12.50" is stored as 12.5.
            db.execSQL("CREATE TABLE "+TABLE_PRODUCT_DETAILS+"(" +
                    PRODUCT_DETAILS_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    PRODUCT_DETAILS_PRODUCT_ID+" INTEGER,"+
                    PRODUCT_DETAILS_PRODUCT_NAME+" TEXT,"+
                    PRODUCT_DETAILS_PRODUCT_IMAGE+" TEXT,"+
                    PRODUCT_DETAILS_PRODUCT_SMALL_DESC+" TEXT,"+
                    PRODUCT_DETAILS_PRODUCT_STATUS+" INTEGER,"+
                    PRODUCT_DETAILS_SUB_CAT_ID+" INTEGER,"+
                    PRODUCT_DETAILS_SUB_CAT_NAME+" TEXT,"+
                    PRODUCT_DETAILS_SUB_CAT_IMAGE+" TEXT,"+
                    PRODUCT_DETAILS_SUB_CAT_STATUS+" INTEGER,"+
                    PRODUCT_DETAILS_CAT_ID+" INTEGER,"+
                    PRODUCT_DETAILS_CAT_NAME+" TEXT,"+
                    PRODUCT_DETAILS_CAT_IMAGE+" TEXT,"+
                    PRODUCT_DETAILS_CAT_STATUS+" INTEGER,"+
                    PRODUCT_DETAILS_CODE+" TEXT,"+
                    PRODUCT_SEASONAL_PRODUCT+" TEXT,"+
                    PRODUCT_LATEST_SELECTED_PRODUCT+" TEXT,"+
                    PRODUCT_IS_LIKED+" INTEGER,"+
                    PRODUCT_DETAILS_UNIT+" TEXT,"+
                    PRODUCT_DETAILS_PRICE+" DOUBLE)");

            // The city, pincode and area parts are flattened into this one table instead of three
            // linked tables.
            db.execSQL("CREATE TABLE "+TABLE_CITY_PINCODE_AREA+"("+
                    CPA_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    CPA_CITY_ID+" INTEGER,"+
                    CPA_CITY_NAME+" TEXT,"+
                    CPA_CITY_STATUS+" INTEGER,"+
                    CPA_PINCODE_ID+" INTEGER,"+
                    CPA_PINCODE_NAME+" TEXT,"+
                    CPA_PINCODE_STATUS+" INTEGER,"+
                    CPA_AREA_ID+" INTEGER,"+
                    CPA_AREA_NAME+" TEXT,"+
                    CPA_AREA_STATUS+" INTEGER)");

            db.execSQL("CREATE TABLE "+TABLE_CHARGE_MASTER+"("+
                    CHARGE_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    CHARGE_SERVER_ID+" INTEGER,"+
                    CHARGE_NAME+" TEXT,"+
                    CHARGE_AMOUNT+" DOUBLE,"+
                    CHARGE_UNIT+" TEXT,"+
                    CHARGE_UNIT_ID+" INTEGER,"+
                    CHARGE_TYPE+" TEXT,"+
                    CHARGE_TYPE_ID+" INTEGER)");

            // The cart keeps its own copy of the unit, unit price and total as they were when the
            // item was added, not a live link to the product's price.
            db.execSQL("CREATE TABLE "+TABLE_CART+"("+
                    CART_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    CART_PRODUCT_ID+" INTEGER,"+
                    CART_PRODUCT_UNIT+" TEXT,"+
                    CART_PRODUCT_UNIT_PRICE+" DOUBLE,"+
                    CART_PRODUCT_QTY+" INTEGER,"+
                    CART_TOTAL_PRICE+" DOUBLE)");

            // The pincode is a TEXT column, so a value such as "0612" keeps its leading zero.
            db.execSQL("CREATE TABLE "+TABLE_CUSTOMER_CLIENT_ADDRESS+"("+
                    CUSTOMER_CLIENT_ADDRESS_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    CUSTOMER_CLIENT_ADDRESS_SERVER_ID+" INTEGER,"+
                    CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_1+" TEXT,"+
                    CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_2+" TEXT,"+
                    CUSTOMER_CLIENT_ADDRESS_CITY_NAME+" TEXT,"+
                    CUSTOMER_CLIENT_ADDRESS_PINCODE+" TEXT,"+
                    CUSTOMER_CLIENT_ADDRESS_AREA+" TEXT)");

            db.execSQL("CREATE TABLE "+TABLE_PDF_DETAILS+"("+
                    PDF_DETAILS_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    PDF_DETAILS_MAIN_ID+" INTEGER,"+
                    PDF_DETAILS_NAME+" TEXT,"+
                    PDF_DETAILS_URL+" TEXT)");

            // The URL column is also named "VideoURL", the same as its table, which SQL allows.
            db.execSQL("CREATE TABLE "+TABLE_VIDEO_URL_DETAILS+"("+
                    VIDEO_URL_DETAILS_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    VIDEO_URL_DETAILS_MAIN_ID+" INTEGER,"+
                    VIDEO_URL_DETAILS_NAME+" TEXT,"+
                    VIDEO_URL_DETAILS_IMAGE_URL+" TEXT,"+
                    VIDEO_URL_DETAILS_URL+" TEXT)");

        }catch (Exception e){
            // Only the message is logged; the exception does not reach SQLiteOpenHelper.
            Log.e("DB_ERROR",  "Exception ::: "+e.getMessage());
        }

    }


    /**
     * The version numbers are ignored: any upgrade drops all seven tables, including the cart and
     * the saved addresses, and rebuilds them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_PRODUCT_DETAILS);
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_CITY_PINCODE_AREA);
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_CHARGE_MASTER);
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_CART);
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_CUSTOMER_CLIENT_ADDRESS);
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_PDF_DETAILS);
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_VIDEO_URL_DETAILS);

        // This must come after the drops, because the CREATE TABLE statements have no IF NOT
        // EXISTS clause and fail on a table that still exists.
        onCreate(db);


    }

    /**
     * All values arrive as strings. Each one that is "", "null" or "NULL" is replaced by a
     * default: 0 for the ids, code, unit and price, "0" for the two flags, "" for the names,
     * images and description, and 1 for the three status columns. Every other value is stored as
     * given. Returns the new row's _id, or -1 if SQLiteDatabase.insert fails.
     */
    public long insertProductDetails(String ProductId,
                                     String CategoryId,
                                     String CategoryName,
                                     String CategoryImgURl,
                                     String SubCategoryId,
                                     String SubCategoryName,
                                     String SubCategoryImgURL,
                                     String ProductName,
                                     String ProductImageURL,
                                     String ProductCode,
                                     String UnitPrice,
                                     String ProductUnit,
                                     String ProductSmallDesc,
                                     String CategoryStatus,
                                     String SubCategoryStatus,
                                     String ProductStatus,
                                     String SeasonalProduct,
                                     String LatestSelectedProduct){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ContentValues values = new ContentValues();

        // The four tests are joined with the non-short-circuit | operator, so all four are
        // evaluated; the literal words null and NULL are treated the same as an empty string.
        // Example: "null" becomes "0", while "1" is kept and later matched by getSeasonalFruits.
        if (SeasonalProduct.equals(null)  | SeasonalProduct.equals("") | SeasonalProduct.equals("null") | SeasonalProduct.equals("NULL")){
            values.put(PRODUCT_SEASONAL_PRODUCT, "0");
        }else {
            values.put(PRODUCT_SEASONAL_PRODUCT, SeasonalProduct);
        }

        if (LatestSelectedProduct.equals(null)  | LatestSelectedProduct.equals("") | LatestSelectedProduct.equals("null") | LatestSelectedProduct.equals("NULL")){
            values.put(PRODUCT_LATEST_SELECTED_PRODUCT, "0");
        }else {
            values.put(PRODUCT_LATEST_SELECTED_PRODUCT, LatestSelectedProduct);
        }

        // A value such as "42" is put as a string, and the column's integer affinity stores it as
        // 42, so lookups such as GetProductName and the cart join compare it as a number.
        if (ProductId.equals(null) | ProductId.equals("") | ProductId.equals("null") | ProductId.equals("NULL")){
            values.put(PRODUCT_DETAILS_PRODUCT_ID, 0);
        }else {
            values.put(PRODUCT_DETAILS_PRODUCT_ID, ProductId);
        }

        if (ProductName.equals(null) | ProductName.equals("") | ProductName.equals("null") | ProductName.equals("NULL")){
            values.put(PRODUCT_DETAILS_PRODUCT_NAME, "");
        }else {
            values.put(PRODUCT_DETAILS_PRODUCT_NAME, ProductName);
        }

        if (ProductImageURL.equals(null) | ProductImageURL.equals("") | ProductImageURL.equals("null") | ProductImageURL.equals("NULL")){
            values.put(PRODUCT_DETAILS_PRODUCT_IMAGE, "");
        }else {
            values.put(PRODUCT_DETAILS_PRODUCT_IMAGE, ProductImageURL);
        }

        if (ProductSmallDesc.equals(null) | ProductSmallDesc.equals("") | ProductSmallDesc.equals("null") | ProductSmallDesc.equals("NULL")){
            values.put(PRODUCT_DETAILS_PRODUCT_SMALL_DESC, "");
        }else {
            values.put(PRODUCT_DETAILS_PRODUCT_SMALL_DESC, ProductSmallDesc);
        }

        // A blank product status becomes 1, not 0.
        if (ProductStatus.equals(null) | ProductStatus.equals("") | ProductStatus.equals("null") | ProductStatus.equals("NULL")){
            values.put(PRODUCT_DETAILS_PRODUCT_STATUS, 1);
        }else {
            values.put(PRODUCT_DETAILS_PRODUCT_STATUS, ProductStatus);
        }

        if (SubCategoryId.equals(null) | SubCategoryId.equals("") | SubCategoryId.equals("null") | SubCategoryId.equals("NULL")){
            values.put(PRODUCT_DETAILS_SUB_CAT_ID, 0);
        }else {
            values.put(PRODUCT_DETAILS_SUB_CAT_ID, SubCategoryId);
        }

        if (SubCategoryName.equals(null) | SubCategoryName.equals("") | SubCategoryName.equals("null") | SubCategoryName.equals("NULL")){
            values.put(PRODUCT_DETAILS_SUB_CAT_NAME, "");
        }else {
            values.put(PRODUCT_DETAILS_SUB_CAT_NAME, SubCategoryName);
        }

        if (SubCategoryImgURL.equals(null) | SubCategoryImgURL.equals("") | SubCategoryImgURL.equals("null") | SubCategoryImgURL.equals("NULL")){
            values.put(PRODUCT_DETAILS_SUB_CAT_IMAGE, "");
        }else {
            values.put(PRODUCT_DETAILS_SUB_CAT_IMAGE, SubCategoryImgURL);
        }

        if (SubCategoryStatus.equals(null) | SubCategoryStatus.equals("") | SubCategoryStatus.equals("null") | SubCategoryStatus.equals("NULL")){
            values.put(PRODUCT_DETAILS_SUB_CAT_STATUS, 1);
        }else {
            values.put(PRODUCT_DETAILS_SUB_CAT_STATUS, SubCategoryStatus);
        }

        if (CategoryId.equals(null) | CategoryId.equals("") | CategoryId.equals("null") | CategoryId.equals("NULL")){
            values.put(PRODUCT_DETAILS_CAT_ID, 0);
        }else {
            values.put(PRODUCT_DETAILS_CAT_ID, CategoryId);
        }

        if (CategoryName.equals(null) | CategoryName.equals("") | CategoryName.equals("null") | CategoryName.equals("NULL")){
            values.put(PRODUCT_DETAILS_CAT_NAME, "");
        }else {
            values.put(PRODUCT_DETAILS_CAT_NAME, CategoryName);
        }

        if (CategoryImgURl.equals(null) | CategoryImgURl.equals("") | CategoryImgURl.equals("null") | CategoryImgURl.equals("NULL")){
            values.put(PRODUCT_DETAILS_CAT_IMAGE, "");
        }else {
            values.put(PRODUCT_DETAILS_CAT_IMAGE, CategoryImgURl);
        }

        // A blank category status becomes 1, the same value getMainCategoryDetails filters on, so
        // such categories are still listed.
        if (CategoryStatus.equals(null) | CategoryStatus.equals("") | CategoryStatus.equals("null") | CategoryStatus.equals("NULL")){
            values.put(PRODUCT_DETAILS_CAT_STATUS, 1);
        }else {
            values.put(PRODUCT_DETAILS_CAT_STATUS, CategoryStatus);
        }

        // The integer 0 goes into a TEXT column, where SQLite stores it as the text "0";
        // ProductUnit below behaves the same way.
        if (ProductCode.equals(null)  | ProductCode.equals("") | ProductCode.equals("null") | ProductCode.equals("NULL")){
            values.put(PRODUCT_DETAILS_CODE, 0);
        }else {
            values.put(PRODUCT_DETAILS_CODE, ProductCode);
        }

        if (ProductUnit.equals(null)  | ProductUnit.equals("") | ProductUnit.equals("null") | ProductUnit.equals("NULL")){
            values.put(PRODUCT_DETAILS_UNIT, 0);
        }else {
            values.put(PRODUCT_DETAILS_UNIT, ProductUnit);
        }

        // A blank price is stored as 0, and a numeric string such as "30" becomes the real value
        // 30.0 in the DOUBLE column.
        if (UnitPrice.equals(null)  | UnitPrice.equals("") | UnitPrice.equals("null") | UnitPrice.equals("NULL")){
            values.put(PRODUCT_DETAILS_PRICE, 0);
        }else {
            values.put(PRODUCT_DETAILS_PRICE, UnitPrice);
        }

        // The null second argument is SQLiteDatabase's nullColumnHack, which is not needed here
        // because the values are never empty.
        return sqLiteDatabase.insert(TABLE_PRODUCT_DETAILS,null,values);

    }

    /**
     * Stores the six values as given; a null argument is put as SQL NULL. Returns the new _id, or
     * -1 on failure.
     */
    public long insertCustomerAddressMaster(String ServerId,
                                            String ClientAddressLine1,
                                            String ClientAddressLine2,
                                            String ClientCityName,
                                            String Pincode,
                                            String Area){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(CUSTOMER_CLIENT_ADDRESS_SERVER_ID,ServerId);
        contentValues.put(CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_1,ClientAddressLine1);
        contentValues.put(CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_2,ClientAddressLine2);
        contentValues.put(CUSTOMER_CLIENT_ADDRESS_CITY_NAME,ClientCityName);
        contentValues.put(CUSTOMER_CLIENT_ADDRESS_PINCODE,Pincode);
        contentValues.put(CUSTOMER_CLIENT_ADDRESS_AREA,Area);

        return sqLiteDatabase.insert(TABLE_CUSTOMER_CLIENT_ADDRESS,null,contentValues);

    }

    /**
     * Called once per city, pincode and area combination, so the same city and pincode ids are
     * written again in many rows; getAllCityDetails and getAllPincodeDetails collapse these
     * repeats when reading.
     */
    public long insertCityPincodeState(String ServerCityId,
                                       String CityName,
                                       String CityStatus,
                                       String ServerPincodeId,
                                       String PincodeName,
                                       String PincodeStatus,
                                       String ServerAreaId,
                                       String AreaName,
                                       String AreaStatus){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(CPA_CITY_ID,ServerCityId);
        contentValues.put(CPA_CITY_NAME,CityName);
        contentValues.put(CPA_CITY_STATUS,CityStatus);

        contentValues.put(CPA_PINCODE_ID,ServerPincodeId);
        contentValues.put(CPA_PINCODE_NAME,PincodeName);
        contentValues.put(CPA_PINCODE_STATUS,PincodeStatus);

        contentValues.put(CPA_AREA_ID,ServerAreaId);
        contentValues.put(CPA_AREA_NAME,AreaName);
        contentValues.put(CPA_AREA_STATUS,AreaStatus);

        return sqLiteDatabase.insert(TABLE_CITY_PINCODE_AREA,null,contentValues);

    }

    /**
     * Name, unit and type are stored as given, while the amount and the two ids get 0 when blank.
     * Example: ChargeAmount "" is stored as 0, and "40" becomes 40.0 in the DOUBLE column.
     */
    public long insertChargeMaster(String ServerId,
                                   String ChargeName,
                                   String ChargeAmount,
                                   String ChargeUnit,
                                   String ChargeUnitId,
                                   String ChargeType,
                                   String ChargeTypeId){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(CHARGE_SERVER_ID,ServerId);
        contentValues.put(CHARGE_NAME,ChargeName);
        contentValues.put(CHARGE_UNIT,ChargeUnit);
        contentValues.put(CHARGE_TYPE,ChargeType);

        if (ChargeAmount.equals(null) | ChargeAmount.equals("") | ChargeAmount.equals("null") | ChargeAmount.equals("NULL")) {
            contentValues.put(CHARGE_AMOUNT, 0);
        }else {
            contentValues.put(CHARGE_AMOUNT,ChargeAmount);
        }

        if (ChargeUnitId.equals(null) | ChargeUnitId.equals("") | ChargeUnitId.equals("null") | ChargeUnitId.equals("NULL")) {
            contentValues.put(CHARGE_UNIT_ID, 0);
        }else {
            contentValues.put(CHARGE_UNIT_ID,ChargeUnitId);
        }

        if (ChargeTypeId.equals(null) | ChargeTypeId.equals("") | ChargeTypeId.equals("null") | ChargeTypeId.equals("NULL")) {
            contentValues.put(CHARGE_TYPE_ID, 0);
        }else {
            contentValues.put(CHARGE_TYPE_ID,ChargeTypeId);
        }

        return sqLiteDatabase.insert(TABLE_CHARGE_MASTER,null,contentValues);

    }

    /**
     * ProductId is the server product id that viewCartItems matches against the product table. No
     * existing row is looked up, so adding the same product twice gives two cart rows. The total
     * is stored as passed; the method does not compute it from price and quantity. Example: price
     * "30", quantity "2" and total "60" are stored as 30.0, 2 and 60.0.
     */
    public long insertCartMaster(String ProductId,
                                 String ProductUnit,
                                 String ProductUnitPrice,
                                 String ProductQty,
                                 String ProductTotalPrice){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        // The same blank test as insertProductDetails: the unit defaults to "" and the id, prices
        // and quantity default to 0.
        if (ProductId.equals(null)  | ProductId.equals("") | ProductId.equals("null") | ProductId.equals("NULL")){
            contentValues.put(CART_PRODUCT_ID, 0);
        }else {
            contentValues.put(CART_PRODUCT_ID, ProductId);
        }

        if (ProductUnit.equals(null)  | ProductUnit.equals("") | ProductUnit.equals("null") | ProductUnit.equals("NULL")){
            contentValues.put(CART_PRODUCT_UNIT, "");
        }else {
            contentValues.put(CART_PRODUCT_UNIT, ProductUnit);
        }

        if (ProductUnitPrice.equals(null)  | ProductUnitPrice.equals("") | ProductUnitPrice.equals("null") | ProductUnitPrice.equals("NULL")){
            contentValues.put(CART_PRODUCT_UNIT_PRICE, 0);
        }else {
            contentValues.put(CART_PRODUCT_UNIT_PRICE, ProductUnitPrice);
        }

        if (ProductQty.equals(null)  | ProductQty.equals("") | ProductQty.equals("null") | ProductQty.equals("NULL")){
            contentValues.put(CART_PRODUCT_QTY, 0);
        }else {
            contentValues.put(CART_PRODUCT_QTY, ProductQty);
        }

        if (ProductTotalPrice.equals(null)  | ProductTotalPrice.equals("") | ProductTotalPrice.equals("null") | ProductTotalPrice.equals("NULL")){
            contentValues.put(CART_TOTAL_PRICE, 0);
        }else {
            contentValues.put(CART_TOTAL_PRICE, ProductTotalPrice);
        }

        return sqLiteDatabase.insert(TABLE_CART,null,contentValues);

    }

    /**
     * Stores the three values unchanged; MainId goes into an INTEGER column, so numeric text is
     * stored as a number.
     */
    public long insertPDFDetails(String MainId, String Name, String URL){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(PDF_DETAILS_MAIN_ID,MainId);
        contentValues.put(PDF_DETAILS_NAME,Name);
        contentValues.put(PDF_DETAILS_URL,URL);

        return sqLiteDatabase.insert(TABLE_PDF_DETAILS,null,contentValues);

    }

    /**
     * Same as insertPDFDetails, with the thumbnail image URL added as a fourth value.
     */
    public long insertVideoURLDetails(String MainId, String Name, String URL, String ImageURL){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(VIDEO_URL_DETAILS_MAIN_ID,MainId);
        contentValues.put(VIDEO_URL_DETAILS_NAME,Name);
        contentValues.put(VIDEO_URL_DETAILS_URL,URL);
        contentValues.put(VIDEO_URL_DETAILS_IMAGE_URL,ImageURL);

        return sqLiteDatabase.insert(TABLE_VIDEO_URL_DETAILS,null,contentValues);

    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row, which clears the table
     * before it is refilled through insertCityPincodeState.
     */
    public int deleteAllCityPincodeState(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        return sqLiteDatabase.delete(TABLE_CITY_PINCODE_AREA,null,null);

    }

    public int deleteAllChargeMaster(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        return sqLiteDatabase.delete(TABLE_CHARGE_MASTER,null,null);

    }

    /**
     * Matches the cart's local _id, not the product id. The id is written inside quotes, but the
     * INTEGER primary key compares '7' as 7, so it still matches. Since _id is unique, at most one
     * row is removed.
     */
    public int deleteSelectedItemFromCart(int id){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        return sqLiteDatabase.delete(TABLE_CART,CART_ID + "='" + id + "'", null);

    }

    /**
     * Empties the cart completely, for example after an order has been placed through other code.
     */
    public int deleteAllCartItem(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        return sqLiteDatabase.delete(TABLE_CART,null,null);

    }

    /**
     * Clears the whole catalogue, including every category and subcategory, because they are
     * stored in the same rows.
     */
    public int deleteAllProductDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        return sqLiteDatabase.delete(TABLE_PRODUCT_DETAILS,null,null);

    }

    public int deleteAllPDFDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        return sqLiteDatabase.delete(TABLE_PDF_DETAILS,null,null);

    }

    public int deleteAllVideoURLDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        return sqLiteDatabase.delete(TABLE_VIDEO_URL_DETAILS,null,null);

    }

    /**
     * Removes all saved addresses; the server copy is not touched.
     */
    public int deleteAllClientAddress(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        return sqLiteDatabase.delete(TABLE_CUSTOMER_CLIENT_ADDRESS,null,null);

    }

    /**
     * Every method that returns a Cursor leaves it open, so the caller owns it and must close it.
     */
    public Cursor getAllCustomerAddress(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_CUSTOMER_CLIENT_ADDRESS;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * SQLite allows SELECT * with GROUP BY and fills the columns outside the group from one row of
     * each group. Example: rows (city 1, pin 10), (city 1, pin 11) and (city 2, pin 20) give two
     * rows, one for each city, sorted by city name.
     */
    public Cursor getAllCityDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_CITY_PINCODE_AREA + " Group By "+
                CPA_CITY_ID + " ORDER BY "+ CPA_CITY_NAME ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * One row per pincode across all cities, sorted by pincode name.
     */
    public Cursor getAllPincodeDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_CITY_PINCODE_AREA + " Group By "+
                CPA_PINCODE_ID + " ORDER BY "+ CPA_PINCODE_NAME ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * Narrows the pincodes to one city. The quoted id is compared as a number because CityId has
     * integer affinity, so a city id taken from getAllCityDetails can be passed straight in.
     */
    public Cursor getAllPincodeDetails(int CityId){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_CITY_PINCODE_AREA + " WHERE "+
                CPA_CITY_ID + " = '"+ CityId +"' Group By "+
                CPA_PINCODE_ID + " ORDER BY "+ CPA_PINCODE_NAME ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    public Cursor getAllAreaDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_CITY_PINCODE_AREA + " Group By "+
                CPA_AREA_ID + " ORDER BY "+ CPA_AREA_NAME ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * The last step of the city, pincode and area chain: the areas under one pincode, one row per
     * area id, sorted by name.
     */
    public Cursor getAllAreaDetails(int PincodeId){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_CITY_PINCODE_AREA + " WHERE "+
                CPA_PINCODE_ID + " = '"+ PincodeId + "' Group By "+
                CPA_AREA_ID + " ORDER BY "+ CPA_AREA_NAME ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    public Cursor getAllProductDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_PRODUCT_DETAILS ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * The type chooses the level. With 1 it returns one row per category; with 2 it returns one
     * row per subcategory inside CommonVariables.selectedCategory; with any other value it returns
     * the products of that category whose subcategory id equals CommonVariables.selectedProduct.
     * The selected values are concatenated without quotes, so they must hold numeric text when
     * this runs.
     */
    public Cursor CheckDataIsAvailableOrNot(int type){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query;

        if (type == 1){ //Category

            query = " select * from " + TABLE_PRODUCT_DETAILS + " GROUP BY  " + PRODUCT_DETAILS_CAT_ID;

        }else if (type == 2){ //Sub Category

            query = " select * from " + TABLE_PRODUCT_DETAILS + " WHERE  " + PRODUCT_DETAILS_CAT_ID +
                    " = "+CommonVariables.selectedCategory+ " GROUP BY  " + PRODUCT_DETAILS_SUB_CAT_ID;

        }else {

            query = " select * from " + TABLE_PRODUCT_DETAILS + " WHERE  " + PRODUCT_DETAILS_CAT_ID +
                    " = "+CommonVariables.selectedCategory+ " AND  " + PRODUCT_DETAILS_SUB_CAT_ID
                    + " = "+CommonVariables.selectedProduct ;

        }

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * Returns the products of the chosen category and subcategory, reading the subcategory from
     * CommonVariables.selectedSubCategory, whereas CheckDataIsAvailableOrNot reads selectedProduct
     * for the same column.
     */
    public Cursor GetProductList(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_PRODUCT_DETAILS + " WHERE  " + PRODUCT_DETAILS_CAT_ID + " = "+CommonVariables.selectedCategory
                + " AND  " + PRODUCT_DETAILS_SUB_CAT_ID + " = "+CommonVariables.selectedSubCategory ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    public Cursor viewCartItems(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        // The cart's _id is table-qualified because both tables have an _id column. The inner join
        // drops cart rows whose product is not in the product table, and if one ProductId appears
        // in two product rows, its cart row is returned twice.
        String query = " select " + PRODUCT_DETAILS_UNIT + "," + PRODUCT_DETAILS_PRICE + ","+ TABLE_CART+"."+CART_ID + "," +
                PRODUCT_DETAILS_PRODUCT_ID +"," +
                PRODUCT_DETAILS_PRODUCT_NAME + "," +
                PRODUCT_DETAILS_PRODUCT_IMAGE + "," +
                PRODUCT_DETAILS_UNIT + "," + PRODUCT_DETAILS_PRICE + "," +
                PRODUCT_DETAILS_PRODUCT_SMALL_DESC + "," +
                CART_PRODUCT_QTY + "," + CART_PRODUCT_UNIT + "," +
                CART_PRODUCT_UNIT_PRICE + ","+ CART_TOTAL_PRICE +
                " FROM " + TABLE_PRODUCT_DETAILS  +
                " JOIN " + TABLE_CART + " ON " +
                PRODUCT_DETAILS_PRODUCT_ID + " = " + CART_PRODUCT_ID ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * Compares the TEXT flag with the text '1', so rows stored with the default "0" are left out.
     */
    public Cursor getSeasonalFruits(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_PRODUCT_DETAILS + " WHERE  " + PRODUCT_SEASONAL_PRODUCT + " = '1'" ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * Returns flagged products with the highest ProductId first.
     */
    public Cursor getLatestSelection(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_PRODUCT_DETAILS + " WHERE  " + PRODUCT_LATEST_SELECTED_PRODUCT + " = '1' "+
                " ORDER BY " + PRODUCT_DETAILS_PRODUCT_ID + " DESC" ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    public Cursor getPDFDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_PDF_DETAILS ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    public Cursor getVideoURLDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_VIDEO_URL_DETAILS ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * Returns one row per category whose status is 1; the quoted '1' matches the integer column
     * through affinity, and blank statuses were already stored as 1.
     */
    public Cursor getMainCategoryDetails(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_PRODUCT_DETAILS +" WHERE "+ PRODUCT_DETAILS_CAT_STATUS + " = '1' "
                + " GROUP BY " +PRODUCT_DETAILS_CAT_ID;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * Sorting by the server id keeps the charges in the server's numbering order instead of their
     * insert order.
     */
    public Cursor GetCharges(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_CHARGE_MASTER + " ORDER BY " + CHARGE_SERVER_ID ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    /**
     * Returns every cart row; a getCount() of 0 means the cart is empty.
     */
    public Cursor ChekCartEmptyOrNot(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String query = " select * from " + TABLE_CART ;

        return sqLiteDatabase.rawQuery(query,null);

    }

    public Cursor GetProductName(String id){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        // The placeholder is bound as text, and the integer affinity of ProductId makes "42" match
        // a stored 42.
        String query = " select * from " + TABLE_PRODUCT_DETAILS + " WHERE " + PRODUCT_DETAILS_PRODUCT_ID + " = ?";

        // bound as text so a null id still matches the literal "null" instead of failing
        return sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(id)});
    }

    public boolean existTable(){



        return true;
    }


}
