package com.bravatro.glueframework.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * layout/&lt;TC&gt;-msg.xml 의 msgs 요소 (namespace http://www.bravatro.com/glueframework/layout)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "msg" })
@XmlRootElement(name = "msgs")
public class Msgs {

    @XmlElement(required = true)
    protected Msgs.Msg msg;

    public Msgs.Msg getMsg() {
        return msg;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "attribute" })
    public static class Msg {
        protected List<AttributeType> attribute;
        @XmlAttribute(name = "id", required = true)
        protected String id;
        @XmlAttribute(name = "name")
        protected String name;

        public List<AttributeType> getAttribute() {
            if (attribute == null) {
                attribute = new ArrayList<AttributeType>();
            }
            return this.attribute;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
