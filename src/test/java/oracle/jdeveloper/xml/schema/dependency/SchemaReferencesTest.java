/*
 * Tests reference resolution, validation and refactoring across several schema files written to a
 * per-test temporary directory and opened as schema nodes. schemas builds a three-file set:
 * main.xsd includes types.xsd in the same namespace and can import other.xsd, while types.xsd
 * itself imports other.xsd. The helpers find a top-level component by its name attribute and ask
 * the metadata's reference factory for a Reference on one of its attributes. They then resolve or
 * validate that Reference through one shared dependency context. The .xsd extension is registered
 * once before all tests, so that NodeFactory yields XmlSchemaNode instances for these files.
 */
package oracle.jdeveloper.xml.schema.dependency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bali.xml.gui.jdev.dependency.JDevDependencyContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndex;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexDeclaration;
import oracle.bali.xml.indexing.IndexingMetadata;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.model.NodeFactory;
import oracle.javatools.status.Issue;
import oracle.javatools.status.Severity;
import oracle.jdevimpl.xml.schema.XmlSchemaModel;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class SchemaReferencesTest {
  private static final String XSD = "http://www.w3.org/2001/XMLSchema";
  private static final String HEAD = "<xsd:schema xmlns:xsd='" + XSD + "' xmlns:m='urn:main' xmlns:o='urn:other' ";
  @TempDir Path dir;
  private final DependencyContext dc = new JDevDependencyContext();

  @BeforeAll
  static void registerNode() { NodeFactory.registerExtension(".xsd", XmlSchemaNode.class); }

  /** main.xsd includes types.xsd (same namespace) and imports other.xsd. */
  private XmlModel schemas(String mainImport) throws Exception {
    // Elements a, b, c and d refer, in that order, to a local type, a type from the include, an
    // element of the imported namespace and a built-in type. Local's sequence refers to m:item.
    write("main.xsd", HEAD + "targetNamespace='urn:main'><xsd:include schemaLocation='types.xsd'/>" + mainImport
        + "<xsd:complexType name='Local'><xsd:sequence><xsd:element ref='m:item'/></xsd:sequence></xsd:complexType>"
        + "<xsd:element name='a' type='m:Local'/><xsd:element name='b' type='m:OrderType'/>"
        + "<xsd:element name='c' ref='o:note'/><xsd:element name='d' type='xsd:string'/></xsd:schema>");
    // types.xsd declares item, OrderType and Special. OrderType is therefore used once in main.xsd
    // (by b) and once here (by Special's base), and m:item is used once in each file.
    write("types.xsd", HEAD + "targetNamespace='urn:main'><xsd:import namespace='urn:other' schemaLocation='other.xsd'/>"
        + "<xsd:element name='item'/>"
        + "<xsd:complexType name='OrderType'><xsd:sequence><xsd:element ref='m:item'/></xsd:sequence></xsd:complexType>"
        + "<xsd:complexType name='Special'><xsd:complexContent><xsd:extension base='m:OrderType'/>"
        + "</xsd:complexContent></xsd:complexType></xsd:schema>");
    write("other.xsd", HEAD + "targetNamespace='urn:other'><xsd:element name='note'/></xsd:schema>");
    return model("main.xsd");
  }

  private void write(String name, String text) throws Exception { Files.writeString(dir.resolve(name), text); }

  private XmlModel model(String name) throws Exception {
    URL url = dir.resolve(name).toUri().toURL();
    return ((XmlSchemaNode) NodeFactory.findOrCreate(url)).getModel(null);
  }

  /** The attribute of the global component named name. */
  private static Attr attr(XmlModel model, String name, String attr) {
    NodeList all = model.getDocument().getDocumentElement().getChildNodes();
    for (int i = 0; i < all.getLength(); i++)
      if (all.item(i) instanceof Element e && name.equals(e.getAttribute("name"))) return e.getAttributeNode(attr);
    return null;
  }

  /** The reference that the metadata's factory makes for the attribute. */
  private static Reference reference(XmlModel model, Attr a) {
    // Only the first reference that the factory returns for the value is used.
    return model.getXmlMetadataResolver().getReferenceFactory(a).getReferences(model.getContext(), a, a.getValue())
        .iterator().next();
  }

  private Severity validate(XmlModel model, Attr a) {
    Reference ref = reference(model, a);
    return ref.validateDeclaration(dc, ref.findDeclaration(dc)).getResult();
  }

  private String resolve(XmlModel model, String name, String attr) {
    NamedDeclaration d = (NamedDeclaration) reference(model, attr(model, name, attr)).findDeclaration(dc);
    // Only the last path segment of the file is kept, so a path ending in /types.xsd gives
    // 'types.xsd'.
    return d.getQName() + " in " + d.getFileURL().getPath().replaceAll(".*/", "");
  }

  private static List<String> values(String tag, String attr, XmlModel... models) {
    List<String> list = new ArrayList<>();
    for (XmlModel m : models) {
      NodeList nodes = m.getDocument().getElementsByTagNameNS(XSD, tag);
      // Elements without the attribute contribute an empty string, which is why the expected lists
      // below have blanks for elements that carry only ref.
      for (int i = 0; i < nodes.getLength(); i++) list.add(((Element) nodes.item(i)).getAttribute(attr));
    }
    return list;
  }

  @Test
  void resolvesLocalIncludedImportedAndBuiltIn() throws Exception {
    XmlModel main = schemas("<xsd:import namespace='urn:other' schemaLocation='other.xsd'/>");
    assertEquals("{urn:main}Local in main.xsd", resolve(main, "a", "type"));
    assertEquals("{urn:main}OrderType in types.xsd", resolve(main, "b", "type"));
    assertEquals("{urn:other}note in other.xsd", resolve(main, "c", "ref"));
    // The built-in xsd:string resolves to the schema-for-schemas file, not to any file in the
    // temporary directory.
    assertEquals("{" + XSD + "}string in XMLSchema.xsd", resolve(main, "d", "type"));
  }

  @Test
  void typesOfAnIncludeAfterAnImportAreListedInTheIncludingNamespace() throws Exception {
    // main.xsd has no targetNamespace, and cham.xsd, also without one, is included after the
    // import. The assertion needs Cham listed unprefixed beside the prefixed o:O.
    write("main.xsd", "<xsd:schema xmlns:xsd='" + XSD + "' xmlns:o='urn:other'><xsd:import namespace='urn:other' "
        + "schemaLocation='other.xsd'/><xsd:include schemaLocation='cham.xsd'/><xsd:element name='e'/></xsd:schema>");
    write("other.xsd", HEAD + "targetNamespace='urn:other'><xsd:complexType name='O'/></xsd:schema>");
    write("cham.xsd", HEAD + "><xsd:complexType name='Cham'/></xsd:schema>");
    XmlSchemaModel main = (XmlSchemaModel) model("main.xsd");
    // The globals are asked for as seen from element e, the owner of the name attribute.
    List<?> globals = main.getModelManager().getGlobals(attr(main, "e", "name").getOwnerElement(), 2);
    assertTrue(globals.contains("Cham") && globals.contains("o:O"), globals.toString());
  }

  @Test
  void findsUsagesAndRenamesAcrossTheIncludingFile() throws Exception {
    XmlModel main = schemas(""), types = model("types.xsd");
    XmlIndexDeclaration item = (XmlIndexDeclaration) IndexingMetadata.getDeclaration(types.getContext(), attr(types, "item", "name"));
    // The two usages are the m:item refs inside Local in main.xsd and inside OrderType in
    // types.xsd.
    assertEquals(2, XmlIndex.findUsages(dc, item).size());

    XmlIndexDeclaration type = (XmlIndexDeclaration) IndexingMetadata.getDeclaration(types.getContext(), attr(types, "OrderType", "name"));
    // Two results are expected, because OrderType is referred to by Special's base in types.xsd
    // and by element b in main.xsd.
    assertEquals(2, XmlIndex.rename(dc, type, "Order").size());
    assertEquals("[m:Order]", values("extension", "base", types).toString());
    // The type values of main's elements in document order are: Local's inner ref (blank), a, b, c
    // (ref only, blank) and d.
    assertEquals("[, m:Local, m:Order, , xsd:string]", values("element", "type", main).toString());
    assertEquals("Order", attr(types, "Order", "name").getValue());
    // Only main.xsd is checked after the undo; types.xsd is not looked at again.
    main.undo(); // one undoable change per file
    assertEquals("[, m:Local, m:OrderType, , xsd:string]", values("element", "type", main).toString());
  }

  @Test
  void renamesInAChameleonIncludeAndTheIncludingFile() throws Exception {
    write("main.xsd", HEAD + "targetNamespace='urn:main'><xsd:include schemaLocation='cham.xsd'/>"
        + "<xsd:element name='e' type='m:Cham'/></xsd:schema>");
    // cham.xsd has no targetNamespace, so it names its own type unprefixed, while main.xsd, which
    // includes it into urn:main, uses m:Cham.
    write("cham.xsd", HEAD + "><xsd:complexType name='Cham'/><xsd:element name='f' type='Cham'/></xsd:schema>");
    XmlModel main = model("main.xsd"), cham = model("cham.xsd");
    XmlIndexDeclaration type = (XmlIndexDeclaration) IndexingMetadata.getDeclaration(cham.getContext(), attr(cham, "Cham", "name"));
    XmlIndex.rename(dc, type, "C2");
    // Values from main.xsd come first, then from cham.xsd, and each file keeps its own prefix
    // style after the rename.
    assertEquals("[m:C2, C2]", values("element", "type", main, cham).toString());
  }

  @Test
  void movingAnIncludedFileUpdatesSchemaLocations() throws Exception {
    XmlModel main = schemas("");
    URL from = dir.resolve("types.xsd").toUri().toURL(), to = dir.resolve("sub/types.xsd").toUri().toURL();
    // Two changes are expected: main's include of the moved file, and the moved file's own import
    // of other.xsd, whose relative location changes.
    assertEquals(2, XmlIndex.moveFile(dc, from, to).size());
    assertEquals("[sub/types.xsd]", values("include", "schemaLocation", main).toString());
    // Seen from sub/types.xsd, other.xsd now lies one directory up.
    assertEquals("[../other.xsd]", values("import", "schemaLocation", model("sub/types.xsd")).toString());
    // The reference from b still resolves after the move, reported by the file's last path
    // segment.
    assertEquals("{urn:main}OrderType in types.xsd", resolve(main, "b", "type"));
  }

  @Test
  void missingNameIsAnErrorAndWrongImportNamespaceAWarning() throws Exception {
    write("main.xsd", HEAD + "targetNamespace='urn:main'><xsd:import namespace='urn:wrong' schemaLocation='other.xsd'/>"
        + "<xsd:element name='a' type='m:Missing'/></xsd:schema>");
    write("other.xsd", HEAD + "targetNamespace='urn:other'/>");
    XmlModel main = model("main.xsd");
    // Each invokeAndWait returns only after the events queued before it have run. Three rounds
    // also let events that queue further events finish before the issues are read.
    for (int i = 0; i < 3; i++) SwingUtilities.invokeAndWait(() -> {}); // the issue list is set on the event thread
    List<String> found = new ArrayList<>();
    for (Issue i : main.getIssueList()) found.add(i.getDescription() + " @" + ((Attr) i.getConstruct()).getName());
    // The import warning is listed before the missing type, and each issue is reported on the
    // attribute that carries the problem.
    assertEquals("[Incorrect namespace definition for other.xsd @schemaLocation, Reference m:Missing not found @type]",
                 found.toString());
    Element imp = (Element) main.getDocument().getElementsByTagNameNS(XSD, "import").item(0);
    // Validating the References directly gives WARNING for the namespace mismatch and ERROR for
    // the name that cannot be found.
    assertEquals(Severity.WARNING, validate(main, imp.getAttributeNode("schemaLocation")));
    assertEquals(Severity.ERROR, validate(main, attr(main, "a", "type")));
  }

  @Test
  void changeAtTheRootOfAnIncludedSchemaReachesTheDesign() throws Exception {
    XmlSchemaModel main = (XmlSchemaModel) schemas("");
    XmlModel types = model("types.xsd");
    main.getModelManager().addModelListener(dir.resolve("types.xsd").toUri().toURL()); // as the diagram's Include
    SwingUtilities.invokeAndWait(() -> {});
    // The test makes no assertion; it passes when appending a new top-level group to the included
    // schema and committing throws nothing.
    types.startTransaction("add");
    types.getDocument().getDocumentElement().appendChild(types.getDocument().createElementNS(XSD, "xsd:group"));
    types.commitTransaction(); // the ModelManager cast the Document to Element here
  }
}
