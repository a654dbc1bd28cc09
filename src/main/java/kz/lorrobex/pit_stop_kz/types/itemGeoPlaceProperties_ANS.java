/*
 * Response envelope holding a string result code, untyped global and field error objects, and an
 * array of ItemGeoPlaceProperties results. It has getters and setters only, and all fields start
 * null.
 */
package kz.lorrobex.pit_stop_kz.types;

public class itemGeoPlaceProperties_ANS {
    private String resultCode;
    private Object errorsGlobal;
    private Object errorsFields;
    private ItemGeoPlaceProperties[] result;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public Object getErrorsGlobal() {
        return errorsGlobal;
    }

    public void setErrorsGlobal(Object errorsGlobal) {
        this.errorsGlobal = errorsGlobal;
    }

    public Object getErrorsFields() {
        return errorsFields;
    }

    public void setErrorsFields(Object errorsFields) {
        this.errorsFields = errorsFields;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's contents.
     */
    public ItemGeoPlaceProperties[] getResult() {
        return result;
    }

    public void setResult(ItemGeoPlaceProperties[] result) {
        this.result = result;
    }
}
