// Stand-in for JDeveloper's oracle.ide.net.URLChooser (host program): a JFileChooser over file URLs.
// Return values as JFileChooser's: 0 = approved.
package oracle.ide.net;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

public class URLChooser {
  private final JFileChooser chooser = new JFileChooser();
  private final Map<FileFilter, URLFilter> filters = new HashMap<>();

  public URLChooser() {
    chooser.addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, e -> {
      URLChooserEvent ev = new URLChooserEvent(getSelectedFilter());
      for (Object l : listeners) ((URLChooserListener) l).urlFilterChanged(ev);
    });
  }

  private final java.util.List<URLChooserListener> listeners = new java.util.ArrayList<>();

  public void addURLChooserListener(URLChooserListener l) { listeners.add(l); }

  public void setHelpID(String id) {}

  /** 1 = directories only, otherwise files. */
  public void setSelectionScope(int scope) {
    chooser.setFileSelectionMode(scope == 1 ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
  }

  /** 0 = one file. */
  public void setSelectionMode(int mode) { chooser.setMultiSelectionEnabled(mode != 0); }

  /** Leaves no filter, not even "All Files": the caller adds those it offers. */
  public void clearChooseableURLFilters() {
    chooser.setAcceptAllFileFilterUsed(false);
    chooser.resetChoosableFileFilters();
    filters.clear();
  }

  public void addChooseableURLFilter(URLFilter f) { chooser.addChoosableFileFilter(wrap(f)); }

  public void setURLFilter(URLFilter f) { chooser.setFileFilter(wrap(f)); }

  public URLFilter getSelectedFilter() { return filters.get(chooser.getFileFilter()); }

  private FileFilter wrap(URLFilter f) {
    for (Map.Entry<FileFilter, URLFilter> e : filters.entrySet()) if (e.getValue() == f) return e.getKey();
    FileFilter ff = new FileFilter() {
      public boolean accept(File file) { return f.accept(URLFactory.newFileURL(file.getPath())); }
      public String getDescription() { return f.getDescription(); }
    };
    filters.put(ff, f);
    return ff;
  }

  public void setSelectedURL(URL url) {
    if (url == null) return;
    File f = new File(url.getPath());
    if (f.isDirectory()) chooser.setCurrentDirectory(f); else chooser.setSelectedFile(f);
  }

  public URL getSelectedURL() {
    File f = chooser.getSelectedFile();
    return f == null ? null : f.isDirectory() ? URLFactory.newDirURL(f.getPath()) : URLFactory.newFileURL(f.getPath());
  }

  /** The file name typed or selected (the name field keeps it when a filter change unselects the file). */
  public String getFileNameURL() {
    String typed = chooser.getUI() instanceof BasicFileChooserUI ui ? ui.getFileName() : null;
    if (typed != null && !typed.isEmpty()) return typed;
    File f = chooser.getSelectedFile();
    return f == null ? null : f.getName();
  }

  public void setFileNameURL(String name) {
    if (name != null) chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), name));
  }

  public int showOpenDialog(Component parent) { return chooser.showOpenDialog(parent); }

  public int showSaveDialog(Component parent, String title) {
    // headless there is no dialog: the chooser approves its file, or the one named by "ide.urlchooser.selection"
    if (GraphicsEnvironment.isHeadless()) {
      String name = System.getProperty("ide.urlchooser.selection");
      if (name != null) chooser.setSelectedFile(new File(name));
      else setFileNameURL(getFileNameURL());
      return chooser.getSelectedFile() == null ? 1 : 0;
    }
    chooser.setDialogTitle(title);
    return chooser.showSaveDialog(parent);
  }
}
