package oracle.jdevimpl.xml.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * The information is collected in two pass scheme.
 * In the first pass we collect the minimum and maximum occurrence
 * and in second pass we take a decision on the occurrences..
 * SchemaComplexTypeInfo class is useful to maintain the each element info 
 * along with the minimum and maximum occurrences.
 */
public class SchemaComplexTypeInfo 
implements SchemaTypeInfo
{
    /**
     * Name, path, data type, hash and equality all come from this wrapped simple info.
     */
    private SchemaSimpleTypeInfo simpleInfo;
    
   /** it keeps the maximum number of occurrence of the element.*/
    private int maxCount;

   /** Keeps the count in temporary variable before we take decision on
    * the minimum and maximum occurrences of an element.
    */
    private int counter;

   /** Keeps the minimum count of element.*/
    private int minCount;
   /** List of child elements of an element.*/
    private List<SchemaTypeInfo> childElems;

    public SchemaComplexTypeInfo(SchemaSimpleTypeInfo typeInfo){
        simpleInfo=typeInfo;
        childElems = new ArrayList<SchemaTypeInfo>();
        maxCount = 0;
        counter =0;
        // Min starts at 1 and max at 0, so the first fold with counter n gives max n and min at
        // most 1.
        minCount = 1;
    
    }
  
  /** To increment the counter by 1.*/
   public void incrCounter() {
       ++counter;
   } 

   /** It takes the decision on the minimum and
    * maximum occurrence of an element.
    */
   public void setMaxMinCounttoCounter() {

       // Folds one parent occurrence's count into the range. Example: counts 2, then 0, then 3
       // give max 3 and min 0.
       maxCount = maxCount < counter ? counter:maxCount;
       minCount = minCount > counter ? counter:minCount;
   }

   /**
    * To set the maximum and minimum occurrences of the children of an element. 
    */
   public void setChildMaxMinCounts() {
      // Run once per parent occurrence after its children were counted. Only complex children
      // carry counters; simple entries added through addChildAttrs are skipped.
      int size = this.childElems.size();
      SchemaComplexTypeInfo ctyp;

      for (int i = 0; i < size; i++) {
          SchemaTypeInfo c = childElems.get(i);
            if(!c.isSimpleType()){
                ctyp = (SchemaComplexTypeInfo)c;
                ctyp.setMaxMinCounttoCounter();

                ctyp.setMaxMinCounttoCounter();
            }
         }
  }
  /**
    * To reset the counter value of children.
   */
  public void resetChildCounters() {
      // Counters must be cleared before counting the next parent occurrence, or counts would carry
      // over between occurrences.
      int size = this.childElems.size();
      SchemaComplexTypeInfo ctyp;

      for (int i = 0; i < size; i++) {
          SchemaTypeInfo c = childElems.get(i);
          if(!c.isSimpleType()){
              ctyp = (SchemaComplexTypeInfo)c;
              ctyp.resetCounter();
          }
      }
  }
 
  /**
   * Returns the type of an element from the list of child elements.
   */
   public SchemaTypeInfo getTypeInfoInstanceFromList(SchemaSimpleTypeInfo typeInfo){
       if( typeInfo==null ){
           return null;
       }
       int found=-1; 
       SchemaTypeInfo newChild=null;

       // The lookup relies on typeInfo.equals against the stored entries. A match reuses that
       // entry, so its counter and children accumulate across occurrences.
       found = childElems.indexOf(typeInfo);
       if(found>=0){
           newChild=childElems.get(found);
       }else{
           
               newChild = new SchemaComplexTypeInfo(typeInfo);
               childElems.add(newChild);
       }
       ((SchemaComplexTypeInfo)newChild).incrCounter();
       return newChild;
   }
   public SchemaSimpleTypeInfo getAttrInfoInstanceFromList(SchemaSimpleTypeInfo typeInfo){
       if( typeInfo==null ){
           return null;
       }
       int found=-1; 

       found = childElems.indexOf(typeInfo);
       if(found>=0){
           // The matched entry must be a SchemaSimpleTypeInfo for this cast to succeed; no match
           // returns null.
           return (SchemaSimpleTypeInfo)childElems.get(found);
       }
       return null;
   }
   
   public void addChildAttrs(SchemaSimpleTypeInfo attr){
       childElems.add(attr);
   }
    
    
    public String getName() {
        return simpleInfo.getName();
    }

    public String getXPath() {
        return simpleInfo.getXPath();
    }

    public SchemaTypeInfo.DataTypes getTextDataType() {
        return simpleInfo.getTextDataType();
    }

    public String getDataTypeValue() {
        return simpleInfo.getDataTypeValue();
    }

    public String getUri() {
        return simpleInfo.getUri();
    }

    public List<String> getTextDataList() {
        return simpleInfo.getTextDataList();
    }
    
    
    public boolean isSimpleType() {
        return false;
        
    }

    
    public List<SchemaTypeInfo> getChildren() {
        return childElems;
    }

  
    public int getMaxCount() {
        return this.maxCount;
    }

   
    public int getMinCount() {
        return this.minCount;
    }

    /**
     * Hashing and equality follow the wrapped simple info. equals asks simpleInfo whether it
     * equals obj, so lookups by a simple info find the complex wrapper.
     */
    public int hashCode(){
        return simpleInfo.hashCode();
    }
    
    public boolean equals(Object obj) {
      return simpleInfo.equals(obj);
	}

    public void setTextDataType(SchemaTypeInfo.DataTypes type) {
        simpleInfo.setTextDataType(type);
    }

    public void setTextData(String text) {
        simpleInfo.setTextData(text);
    }
    private void resetCounter() {
        this.counter = 0;
    }
}
