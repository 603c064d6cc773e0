/*
 * Supplies the XMLBeans schema type system for this schema package, created once when the class
 * initializes. createTypeSystem loads SchemaTypeSystemImpl by reflection through this class's
 * loader and constructs it with this class as its argument. Any failure is wrapped in a
 * RuntimeException, so class initialization fails.
 */
package schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder {
    public static final SchemaTypeSystem typeSystem =
        (SchemaTypeSystem)
        createTypeSystem();
    
    private TypeSystemHolder() { }
    
    private static final SchemaTypeSystem createTypeSystem() {
        SchemaTypeSystem system = null;
        try {
            Class cls =
                Class.forName(
                "org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl",
                true,
                TypeSystemHolder.class.getClassLoader()
                );
            system = (SchemaTypeSystem) cls
                .getConstructor(new Class[] {Class.class})
                .newInstance(new Object[] {TypeSystemHolder.class});
        } catch (ClassNotFoundException e) {
            // A missing class and any other reflective failure get different messages: the first
            // points at the classpath, the second at the library version.
            throw new RuntimeException(
                "Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: " +
                "make sure xbean.jar is on the classpath.",
                e
                );
        } catch (Exception e) {
            throw new RuntimeException(
                "Could not instantiate SchemaTypeSystemImpl (" + e.toString() +
                "): is the version of xbean.jar correct?",
                e
                );
        }
        return system;
    }
}
