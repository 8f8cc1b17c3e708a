// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.CommandResult (host program): the outcome of updating
// a reference.
package oracle.bali.xml.model.dependency;

public enum CommandResult { OK, FAILED }
