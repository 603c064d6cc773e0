/**
 * Binds this package's types to one namespace, with local elements namespace-qualified.
 */
@XmlSchema(namespace = "http://www.bravatro.com/glueframework/layout", elementFormDefault = XmlNsForm.QUALIFIED)
package com.bravatro.glueframework.schema;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
