// Stand-in for JDeveloper's oracle.javatools.util.Holder (host program): a mutable box.
package oracle.javatools.util;

public class Holder<T> {
  public T value;

  public Holder(T value) { this.value = value; }
}
