/*
 * Immutable holder pairing a nullable action type code with a nullable float value, plus a
 * readable string form.
 */
package app.face;

/// ACTION TYPE RECORD
public final class ActionTypeRecord {
    
    public final Integer actionType;
    public final Float actionValue;

    public ActionTypeRecord(Integer actionType, Float actionValue){
        this.actionType = actionType;
        this.actionValue = actionValue;
    }
    
    @Override
    public String toString() {
        // Null fields print as the text null rather than throwing.
        return "ActionTypeRecord{" +
                "actionType=" + actionType +
                ", actionValue=" + actionValue +
                '}';
    }

}
