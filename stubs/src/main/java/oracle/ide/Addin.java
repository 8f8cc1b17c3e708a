// Stand-in for JDeveloper's oracle.ide.Addin (host program): what the host calls on each addin it starts.
package oracle.ide;

public interface Addin {
  void initialize();
}
