/*
 * Exports the schema diagram, or the subtree holding a selected component, to a PNG, JPEG, SVG or
 * gzip-compressed SVG file that the user chooses. publishDiagram sizes the output, warns when a
 * raster copy would be large and proposes a file name. It then shows a save dialog that keeps
 * filter and file suffix in step and confirms overwriting. Finally it paints the diagram panel
 * into either a BufferedImage written by ImageIO or a Batik SVGGraphics2D streamed as UTF-8. The
 * four file filters and the last folder saved to are static, so every instance shares them across
 * exports.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import oracle.bali.xml.gui.XmlGui;
import oracle.ide.Context;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLChooserAdapter;
import oracle.ide.net.URLChooserEvent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.WildcardURLFilter;
import oracle.ide.view.View;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.xml.schema.XmlSchemaDesignGui;
import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ExportHandler
{
  /**
   * The logger comes from the panel's view context only when a panel is given; without one, IO
   * failures during export go unlogged.
   */
  public ExportHandler(Diagram diagramPanel)
  {
    mainDiagramPanel = diagramPanel;
    if (mainDiagramPanel != null)
    {
      logger = mainDiagramPanel.getView().getContext().getLogger();
    }
  }

  /**
   * Returns true once the file is written and closed. Returns false when the user cancels,
   * declines to overwrite, the file cannot be written or created, or an IOException occurs. A null
   * selection or the root exports the panel's whole preferred size; any other component exports
   * the Subtree containing it.
   */
  public final boolean publishDiagram(DiagramComponent selectedComponent)
  {
    // Set first because the size warning, overwrite and error dialogs all show dialogTitle; it
    // switches to the whole-diagram title only for a null selection.
    dialogTitle = XmlSchemaArb.getString(XmlSchemaArb.PUBLISH_SUBTREE_DIALOG_TITLE);
    
	  Dimension dim = mainDiagramPanel.getPreferredSize();

    Rectangle aRect = new Rectangle(dim);
    
    int startX = 0;
    int startY = 0;
    if (selectedComponent != null && !selectedComponent.equals(mainDiagramPanel.getRootComponent()))
    {
      Subtree tree = Subtree.getParentSubtree(selectedComponent);
      if (tree != null)
      {
        aRect.setBounds(0, 0, tree.getPreferredWidth(), tree.getPreferredHeight());
        
        // Determine start location for subtree root
        tree.getRoot().getComponent();
        // Walks from the subtree up through every ancestor, subtracting each offset, so startX and
        // startY end as the negated position of the subtree in the panel. Translating by them
        // later moves the subtree's corner to (0,0); e.g. a subtree at (30,40) inside a parent at
        // (10,5) gives (-40,-45).
        DiagramComponent comp = tree;
        while (comp != null)
        {
          startX -= comp.getX();
          startY -= comp.getY();
          
          comp = comp.getParent();
        }
      }
    }
    else if (selectedComponent == null)
    {
      dialogTitle = XmlSchemaArb.getString(XmlSchemaArb.PUBLISH_DIAGRAM_DIALOG_TITLE);
    }
    
    // Inform user if too big
    displaySizeTooBigWarning(aRect);

    URL defaultOutputFileURL = getOutputFileURL(selectedComponent);
    URL selectedURL = displaySaveAsDialog(defaultOutputFileURL);
       
    //if no url is selected just return false
    if (selectedURL == null)
    {
        return false;
    }
    
    //check whether the file needs to be overwritten.
    if (!checkFileOverwriting(selectedURL))
        return false;
    
    // Set the last used container URL for next use
    s_lastUsedContainerURL = URLFileSystem.getParent(selectedURL);
    
     //get the extension of the file
    String fileExt = URLFileSystem.getSuffix(selectedURL);    
    if (fileExt != null)
    {
      // Removes the dot from the suffix, e.g. ".png" becomes " png" and then "png", the form
      // compared below and passed to ImageIO as the format name.
      fileExt = fileExt.replace('.', ' ');
      fileExt = fileExt.trim();
    }
    
    OutputStream out = null;
    
    try
    {
      out = URLFileSystem.openOutputStream(selectedURL);
      // The save dialog forces one of the four filter endings onto the URL, so one of these two
      // branches normally writes the content.
      if (fileExt.equals("jpg") || fileExt.equals("png"))
      {
        // The raster has exactly the export region's size; TYPE_INT_BGR has no alpha channel.
        BufferedImage aBufferedImage = new BufferedImage((int)aRect.getWidth(),
                                                         (int)aRect.getHeight(),
                                                         BufferedImage.TYPE_INT_BGR);

        Graphics2D g2d = aBufferedImage.createGraphics();
        g2d.setClip(0, 0, (int)aRect.getWidth(), (int)aRect.getHeight());
        
        if (startX != 0 || startY != 0)
        {
          g2d.translate(startX, startY);
        }
        
        // Scales by the inverse of the panel's zoom factor, so at a zoom of 2 everything is drawn
        // at half size in the file.
        float zoomFactor = mainDiagramPanel.getZoomFactor();
        g2d.scale(1/zoomFactor, 1/zoomFactor);
    	  mainDiagramPanel.paint(g2d);
        g2d.dispose();
        ImageIO.write(aBufferedImage, fileExt, out);
        aBufferedImage.flush();
      }
      else if (fileExt.equals("svgz") || fileExt.equals("svg"))
      {
        if (fileExt.equals("svgz"))
        {
          // Because out is reassigned, the finally block closes the GZIP stream, which finishes
          // the compressed data and closes the file stream beneath it.
          out = new GZIPOutputStream(out);
        }
        
        DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
        Document document = domImpl.createDocument(null, "svg", null);        
        SVGGraphics2D svgGenerator = new SVGGraphics2D(document);
        
        // The canvas matches the export region, so the SVG has the same width and height that a
        // raster export would.
        svgGenerator.setSVGCanvasSize(new Dimension((int)aRect.getWidth(), (int)aRect.getHeight()));
        
        //add a comment at the begining of the file.
        String fileName = URLFileSystem.getFileName(selectedURL);
        // The resource text is a MessageFormat pattern filled with the chosen file name; Batik
        // writes it as a comment in the generated document.
        String comment = MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.SVGComment_text), fileName);
        svgGenerator.getGeneratorContext().setComment(comment);
        
        // Set rendering hints
        Map map = svgGenerator.getRenderingHints();
        map.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        map.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        map.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
        map.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        map.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Speed is favoured for alpha, rendering and colour, while shapes and text are
        // antialiased; the edited map is applied through a new RenderingHints object.
        RenderingHints rh = new RenderingHints(map);
        svgGenerator.setRenderingHints(rh);
    
        // erase background to white before filling
        svgGenerator.setColor(Color.white);
        // Filling before clipping and painting gives the SVG an opaque white background over the
        // whole region.
        svgGenerator.fill(aRect);
    
        svgGenerator.setClip(aRect);
        
        if (startX != 0 || startY != 0)
        {
          svgGenerator.translate(startX, startY);
        }
        
        float zoomFactor = mainDiagramPanel.getZoomFactor();
        svgGenerator.scale(1/zoomFactor, 1/zoomFactor);

        mainDiagramPanel.paint(svgGenerator);
        
        // Finally, stream out SVG to the output stream
        Writer outsw = new OutputStreamWriter(out, "UTF-8");
        // Batik builds the SVG as a DOM while painting and serialises it only here, through a
        // writer that encodes UTF-8.
        svgGenerator.stream(outsw, true);
        svgGenerator.dispose();
      }
      out.flush();
    }
    
    //catch any IO exceptions
    catch (IOException e)
    {
      // logger is null when the handler was built without a panel.
      if (logger != null)
      {
        logger.log(Level.SEVERE, "An IO exception occurred during creation of the image.", e);
      }
      return false;
    }   
    finally
    {
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException e)
        {
          // A return inside finally replaces any earlier result, so a failure to close reports
          // false even after a complete write.
          return false;
        }
      }
    }//finally
    return true;
  }
  
  /**
   * Estimates the memory of a four-byte-per-pixel raster and shows an optional information dialog
   * when it exceeds MAX_IMAGE_SIZE. It only warns, never stops the export, and runs for SVG as
   * well.
   */
  private void displaySizeTooBigWarning(Rectangle aRect)
  {
    if (aRect != null)
    {
      long sizeInBytes = (long)aRect.getWidth() * (long)aRect.getHeight() * 4;
      
      if (sizeInBytes > MAX_IMAGE_SIZE)
      {
        // Rounded up to whole megabytes; e.g. a 4000 by 10000 region is 160,000,000 bytes, over
        // the 146,800,640-byte limit, and is reported as 153.
        long sizeInMegs = (long)Math.ceil(sizeInBytes / 1048576f);
        String message = MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.PUBLISH_DIAGRAM_TOO_BIG), new Integer((int)sizeInMegs));
        //display warning
        MessageDialog.optionalInformation("schemaPublishDiagramTooBig", //NOL10N
                                          mainDiagramPanel, message, dialogTitle, null);
      }
    }
  }
  
  /**
   * The schema file's name gets ".png" in place of its extension, plus "_" and the element name
   * for a named schema component. It is placed in the last folder used, or else beside the schema
   * file. For example "po.xsd" becomes "po.png", or "po_Order.png" when an element named Order is
   * selected.
   */
  private final URL getOutputFileURL(DiagramComponent selectedComponent)
  {
    //get the file name from the url
    URL xmlFileURL = mainDiagramPanel.getModel().getContext().getURL();
    String xmlFileString = URLFileSystem.getFileName(xmlFileURL);

    String outputFileName = changeFileExtension(xmlFileString, ".png");
    
    if (selectedComponent != null && selectedComponent instanceof DiagramSchemaComponent)
    {
      Element element = ((DiagramSchemaComponent)selectedComponent).getDomElement();
      if (element != null)
      {
        String nodeName = ModelUtils.getName(element);
        if (nodeName != null)
        {
          nodeName = "_" + nodeName + ".";
          outputFileName = changeFileExtension(outputFileName, nodeName + "png");
        }
      }
    }

    //get the parent's url
    URL containerURL = s_lastUsedContainerURL;
    if (containerURL == null)
    {
      containerURL =  URLFileSystem.getParent(xmlFileURL);
    }

    // Save dialog with default image file name
    return URLFactory.newURL(containerURL, outputFileName);
  }
  
  /**
   * Replaces everything from the last dot on with newExt, which must bring its own leading dot;
   * e.g. "a.b.xsd" with ".png" gives "a.b.png". A null string or one without a dot comes back
   * unchanged.
   */
  private String changeFileExtension(String inputString, String newExt)
  {
    String updatedString = inputString;
    if (inputString != null)
    {
      int index = inputString.lastIndexOf(".");
      if (index != -1)
      {
        updatedString = inputString.substring(0, index) + newExt;
      }
    }
    return updatedString;
  }

  /**
   * Returns the chosen URL with its suffix matched to the selected filter, or null when the dialog
   * is not accepted.
   */
  private final URL displaySaveAsDialog(URL outputFileURL)
  {
    //display save as dialog
    URL selectedURL = null;


    XmlGui gui = mainDiagramPanel.getGui();

    // The chooser gets a null context unless the GUI is an XmlSchemaDesignGui with an owning view.
    Context context = null;
    if (gui instanceof XmlSchemaDesignGui)
    {
      View view = ((XmlSchemaDesignGui)gui).getOwningJDevView();
      if ( view != null )
      {
        context = view.getContext();
      }
    }
    final URLChooser chooser = DialogUtil.newURLChooser(context, outputFileURL);
    chooser.clearChooseableURLFilters();
    chooser.setHelpID("f1_mcomdexportdiagram_html");

    // The filters must exist before they are added and before getExtensionForFilter compares
    // against them.
    ensureFilters();

    chooser.addChooseableURLFilter(s_svgFilter);
    chooser.addChooseableURLFilter(s_svgzFilter);
    chooser.addChooseableURLFilter(s_jpgFilter);
    chooser.addChooseableURLFilter(s_pngFilter);

    // PNG is preselected to match the ".png" default name built by getOutputFileURL.
    chooser.setURLFilter(s_pngFilter);
    chooser.setSelectionMode(0);

    //Add listener  that will change the name of the file suffix 
    //according to the selected filter
    URLChooserAdapter adapter = new URLChooserAdapter()
    {
        public void listSelectionChanged(URLChooserEvent event)
        {
        }
        
        // Keeps the typed name in step with the filter, e.g. switching to the SVG filter turns
        // "po.png" into "po.svg".
        public void urlFilterChanged(URLChooserEvent event)
        {
        //When user selects some filter, change the file extension to the 
        //selected filter's extension
        String currentURL = chooser.getFileNameURL();
        URLFilter current = event.getCurrentFilter();
        String newEnding = getExtensionForFilter(current);
        chooser.setFileNameURL(changeFileExtension(currentURL, newEnding));
        }
    };//URLChooserAdapter
    chooser.addURLChooserListener(adapter);

    HelpSystem.getHelpSystem().registerTopic(chooser, XmlSchemaArb.getString(XmlSchemaArb.ExportDiagramDialog_help));
    // A result of 0 is taken as acceptance; any other result leaves selectedURL null.
    if (chooser.showSaveDialog(mainDiagramPanel, dialogTitle) == 0)
    {
      selectedURL = chooser.getSelectedURL();

      String extension = URLFileSystem.getSuffix(selectedURL);
      // If the typed suffix matches one of the four endings, that filter is selected so the suffix
      // survives; e.g. "po.jpg" typed under the PNG filter stays "po.jpg".
      if (extension != null)
      {
        if (extension.equals(getExtensionForFilter(s_svgFilter)))
        {
          chooser.setURLFilter(s_svgFilter);
        }
        else if (extension.equals(getExtensionForFilter(s_svgzFilter)))
        {
          chooser.setURLFilter(s_svgzFilter);
        }
        else if (extension.equals(getExtensionForFilter(s_pngFilter)))
        {
          chooser.setURLFilter(s_pngFilter);
        }
        else if (extension.equals(getExtensionForFilter(s_jpgFilter)))
        {
          chooser.setURLFilter(s_jpgFilter);
        }
      }

      String hintedExtension = getExtensionForFilter(chooser.getSelectedFilter());

      // Any other suffix is swapped for the selected filter's ending, e.g. "po.txt" under the PNG
      // filter becomes "po.png".
      selectedURL = URLFileSystem.convertSuffix(selectedURL, URLFileSystem.getSuffix(selectedURL), hintedExtension);
    } //if
    return selectedURL;
  }
  
  /**
   * Creates the four static filters on first use and reuses them afterwards, so the same objects
   * are compared in getExtensionForFilter.
   */
  private void ensureFilters()
  {
    if (s_svgFilter == null)
    {
      s_svgFilter = new WildcardURLFilter("*.svg", true, XmlSchemaArb.getString(XmlSchemaArb.SVGFilter_text));
    }
    if (s_svgzFilter == null)
    {
      s_svgzFilter = new WildcardURLFilter("*.svgz", true, XmlSchemaArb.getString(XmlSchemaArb.SVGZFilter_text));
    }
    if (s_jpgFilter == null)
    {
      s_jpgFilter = new WildcardURLFilter("*.jpg", true, XmlSchemaArb.getString(XmlSchemaArb.JPGFilter_text));
    }
    if (s_pngFilter == null)
    {
      s_pngFilter = new WildcardURLFilter("*.png", true, XmlSchemaArb.getString(XmlSchemaArb.PNGFilter_text));
    }
  }

  /**
   * Maps a filter to its dotted ending; any filter other than the SVG, SVGZ and JPEG ones falls
   * back to ".png".
   */
  private String getExtensionForFilter(URLFilter current)
  {
    String newEnding = null;
    if (current.equals(s_svgFilter))
    {
      newEnding = ".svg";
    } else if (current.equals(s_svgzFilter))
    {
      newEnding = ".svgz";
    } else if (current.equals(s_jpgFilter))
    {
      newEnding = ".jpg";
    } else
    {
      newEnding = ".png";
    }
    return newEnding;
  }
  
  /**
   * An existing file needs the user's confirmation and write permission; a new one needs
   * permission to be created. A permission failure shows an error dialog and returns false, while
   * declining the confirmation returns false quietly.
   */
  private boolean checkFileOverwriting(URL file) {
    
        String fileName = URLFileSystem.getPlatformPathName(file);
        //Check if file to be overwritten already exist and prompt the user whether
        //he/she wants to overwrite the already exisiting file or not
        if (URLFileSystem.exists(file)) 
        {
            String confirm = MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.ExportDiagramFileExists_text), fileName);
            
            if (!MessageDialog.confirm(mainDiagramPanel, confirm, dialogTitle, null, true))
            {
                return false;
            }
            else if (!URLFileSystem.canWrite(file)) 
            {
                //if the file can not be overwritten show an error
                String message = MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.CAN_NOT_OVERWRITE_FILE),
                                                                fileName);

                MessageDialog.error(mainDiagramPanel, message, dialogTitle, null);
                return false;
            }
        }
        else 
        {
            // if the file can not be created show an error
            if (!URLFileSystem.canCreate(file)) 
            {
                String message = MessageFormat.format(XmlSchemaArb.getString(XmlSchemaArb.CAN_NOT_CREATE_FILE),
                                                                fileName);

                MessageDialog.error(mainDiagramPanel, message, dialogTitle, null);
                return false;
            }
        }
        
        return true;
    }
  //file chooser filters
  static private URL s_lastUsedContainerURL = null;
  static private WildcardURLFilter s_svgFilter = null;
  static private WildcardURLFilter s_svgzFilter = null;
  static private WildcardURLFilter s_pngFilter = null;
  static private WildcardURLFilter s_jpgFilter = null;

  /**
   * Byte limit for the size warning: 140 MB, i.e. 146,800,640, which stays within int range before
   * widening.
   */
  final static long MAX_IMAGE_SIZE = 140 * 1024 * 1024;
  private Diagram mainDiagramPanel = null;
  private String dialogTitle = null; //save as dialog title
  private Logger logger = null;
}
