// Stand-in for JDeveloper's oracle.javatools.datatransfer.FetchMode (host program): how transfer data is fetched.
package oracle.javatools.datatransfer;

public enum FetchMode { STANDARD, NO_SIDE_EFFECTS }
