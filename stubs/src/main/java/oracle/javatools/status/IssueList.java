// Stand-in for JDeveloper's oracle.javatools.status.IssueList (host program): the issues found in a document.
package oracle.javatools.status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IssueList implements Iterable<Issue> {
  private final List<Issue> issues = new ArrayList<>();

  public void add(Issue issue) { issues.add(issue); }

  public int size() { return issues.size(); }

  public Iterator<Issue> iterator() { return issues.iterator(); }
}
