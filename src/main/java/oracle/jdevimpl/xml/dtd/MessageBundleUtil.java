/*
 * Looks up localized strings from the schema-from-DTD message bundle, returning the key itself
 * when the lookup throws. It can also fill in numbered placeholders with MessageFormat.
 */
package oracle.jdevimpl.xml.dtd;

import java.text.MessageFormat;

import oracle.jdevimpl.xml.dtd.resource.SchemaFromDTDMessageBundle;

public class MessageBundleUtil
{
  public static String getString(String key)
  {
    try
    {
        return SchemaFromDTDMessageBundle.get(key);
    }
    catch(Exception e)
    {
        // Falling back to the key means a missing entry shows the key text instead of failing the
        // caller.
        return key;
    }
  }
    
  public static String getString(String key, Object[] args) 
  {
    return substituteMessage(getString(key), args);
  }
  private static String substituteMessage(String msg, Object[] substitutions) 
  {
    // With null arguments the message is returned as is, so MessageFormat never sees it and quote
    // characters are left untouched.
    if(substitutions == null)
    {
        return msg;
    }
    if(msg != null) 
    {
      MessageFormat msgFormat = new MessageFormat(msg);
      // Fills placeholders by position. For example, "File {0}" with {"a.xsd"} gives "File a.xsd".
      msg = msgFormat.format(substitutions);
    }
    return msg;
  }            
}
