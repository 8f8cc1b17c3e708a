package oracle.jdevimpl.xml.schema;

/**
 * SchemaFromXMLOptions
 */
public class SchemaFromXMLOptions {
    
    /**
     * Defaults are Java field defaults: enum generation off, and targetNS and prefix null until
     * set.
     */
    private boolean enumEnabled;
    private String targetNS;
    private String prefix;
    
    /**
     * Construct the options with default values
     *
     */
    public SchemaFromXMLOptions() {
    }
    
    /**
     * Set enum enabled
     * @param enumEnabled true if enabled, false otherwise
     */
    public void setEnumEnabled(boolean enumEnabled) {
        this.enumEnabled = enumEnabled;
    }
    
    /**
     * Get enum enabled 
     * @return true if enabled, false otherwise
     */
    public boolean isEnumEnabled() {
        return this.enumEnabled;
    }
    
    /**
     * Set target namespace
     * @param  targetNS string target namespace
     */
    public void setTargetNS(String targetNS) {
        // Stored exactly as given, with no validation, so null or an empty string passes through.
        this.targetNS = targetNS;
    }
    
    /**
     * Get target namespace
     * @return targetNS
     */
    public String getTargetNS() {
        return this.targetNS;
    }
    
    /**
     * Set prefix
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Get prefix
     */
    public String getPrefix() {
        return this.prefix;
    }
}
