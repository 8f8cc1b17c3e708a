// Stand-in for JDeveloper's oracle.bali.xml.model.dependency.TraversalReferenceFactory (host program): a reference
// factory whose references the model's traversal runs when they are TraversalHandlers (IndexingMetadata.traverse).
package oracle.bali.xml.model.dependency;

public abstract class TraversalReferenceFactory extends ReferenceFactory {}
