package com.bravatro.glueframework.schema.service;

import java.io.File;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one service(@name) element.
 *
 * This is a complex type.
 */
public interface ServiceDocumentXmlObj extends XmlObject
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ServiceDocumentXmlObj.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("service4712doctype");
    
    /**
     * Gets the "service" element
     */
    ServiceDocumentXmlObj.Service getService();
    
    /**
     * Sets the "service" element
     */
    void setService(ServiceDocumentXmlObj.Service service);
    
    /**
     * Appends and returns a new empty "service" element
     */
    ServiceDocumentXmlObj.Service addNewService();
    
    /**
     * A XML Service
     *                         &#160;Drawing Service와 같이 전처리 후처리가 필요한 서비스 정의
     *                     
     *
     * This is a complex type.
     */
    public interface Service extends XmlObject
    {
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(ServiceDocumentXmlObj.Service.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("serviced333elemtype");
        
        /**
         * 메인 activity 실행전 실행할 preTransactionManager 정의부분
         * 
         * 미정의된 operation요청이 왔을 경우 activity를 적절히 선택하여 실행하는 작업을 하게 되는데,
         * 작업중 transaction이 필요한 경우 지정한다.
         * 
         * 적어도 하나 이상의 preAction을 정의해야한다.
         *                         
         */
        ServiceDocumentXmlObj.Service.TransactionManager[] getTransactionManagerArray();
        
        /**
         * 메인 activity 실행전 실행할 preTransactionManager 정의부분
         * 
         * 미정의된 operation요청이 왔을 경우 activity를 적절히 선택하여 실행하는 작업을 하게 되는데,
         * 작업중 transaction이 필요한 경우 지정한다.
         * 
         * 적어도 하나 이상의 preAction을 정의해야한다.
         *                         
         */
        ServiceDocumentXmlObj.Service.TransactionManager getTransactionManagerArray(int i);
        
        /**
         * 메인 activity 실행전 실행할 preTransactionManager 정의부분
         * 
         * 미정의된 operation요청이 왔을 경우 activity를 적절히 선택하여 실행하는 작업을 하게 되는데,
         * 작업중 transaction이 필요한 경우 지정한다.
         * 
         * 적어도 하나 이상의 preAction을 정의해야한다.
         *                         
         */
        int sizeOfTransactionManagerArray();
        
        /**
         * 메인 activity 실행전 실행할 preTransactionManager 정의부분
         * 
         * 미정의된 operation요청이 왔을 경우 activity를 적절히 선택하여 실행하는 작업을 하게 되는데,
         * 작업중 transaction이 필요한 경우 지정한다.
         * 
         * 적어도 하나 이상의 preAction을 정의해야한다.
         *                         
         */
        void setTransactionManagerArray(ServiceDocumentXmlObj.Service.TransactionManager[] transactionManagerArray);
        
        /**
         * 메인 activity 실행전 실행할 preTransactionManager 정의부분
         * 
         * 미정의된 operation요청이 왔을 경우 activity를 적절히 선택하여 실행하는 작업을 하게 되는데,
         * 작업중 transaction이 필요한 경우 지정한다.
         * 
         * 적어도 하나 이상의 preAction을 정의해야한다.
         *                         
         */
        void setTransactionManagerArray(int i, ServiceDocumentXmlObj.Service.TransactionManager transactionManager);
        
        /**
         * 메인 activity 실행전 실행할 preTransactionManager 정의부분
         * 
         * 미정의된 operation요청이 왔을 경우 activity를 적절히 선택하여 실행하는 작업을 하게 되는데,
         * 작업중 transaction이 필요한 경우 지정한다.
         * 
         * 적어도 하나 이상의 preAction을 정의해야한다.
         *                         
         */
        ServiceDocumentXmlObj.Service.TransactionManager insertNewTransactionManager(int i);
        
        /**
         * 메인 activity 실행전 실행할 preTransactionManager 정의부분
         * 
         * 미정의된 operation요청이 왔을 경우 activity를 적절히 선택하여 실행하는 작업을 하게 되는데,
         * 작업중 transaction이 필요한 경우 지정한다.
         * 
         * 적어도 하나 이상의 preAction을 정의해야한다.
         *                         
         */
        ServiceDocumentXmlObj.Service.TransactionManager addNewTransactionManager();
        
        /**
         * 메인 activity 실행전 실행할 preTransactionManager 정의부분
         * 
         * 미정의된 operation요청이 왔을 경우 activity를 적절히 선택하여 실행하는 작업을 하게 되는데,
         * 작업중 transaction이 필요한 경우 지정한다.
         * 
         * 적어도 하나 이상의 preAction을 정의해야한다.
         *                         
         */
        void removeTransactionManager(int i);
        
        /**
         * main activitiy정의부분
         * 
         * main action을 적어도 하나 이상 정의해야 한다.
         *                         
         */
        ServiceDocumentXmlObj.Service.Activity[] getActivityArray();
        
        /**
         * main activitiy정의부분
         * 
         * main action을 적어도 하나 이상 정의해야 한다.
         *                         
         */
        ServiceDocumentXmlObj.Service.Activity getActivityArray(int i);
        
        /**
         * main activitiy정의부분
         * 
         * main action을 적어도 하나 이상 정의해야 한다.
         *                         
         */
        int sizeOfActivityArray();
        
        /**
         * main activitiy정의부분
         * 
         * main action을 적어도 하나 이상 정의해야 한다.
         *                         
         */
        void setActivityArray(ServiceDocumentXmlObj.Service.Activity[] activityArray);
        
        /**
         * main activitiy정의부분
         * 
         * main action을 적어도 하나 이상 정의해야 한다.
         *                         
         */
        void setActivityArray(int i, ServiceDocumentXmlObj.Service.Activity activity);
        
        /**
         * main activitiy정의부분
         * 
         * main action을 적어도 하나 이상 정의해야 한다.
         *                         
         */
        ServiceDocumentXmlObj.Service.Activity insertNewActivity(int i);
        
        /**
         * main activitiy정의부분
         * 
         * main action을 적어도 하나 이상 정의해야 한다.
         *                         
         */
        ServiceDocumentXmlObj.Service.Activity addNewActivity();
        
        /**
         * main activitiy정의부분
         * 
         * main action을 적어도 하나 이상 정의해야 한다.
         *                         
         */
        void removeActivity(int i);
        
        /**
         * 미정의된 service operation이나 resource를 처리하기 위한 Activity Dispatcher
         * Name
         *                         
         */
        java.lang.String getName();
        
        /**
         * 미정의된 service operation이나 resource를 처리하기 위한 Activity Dispatcher
         * Name
         *                         
         */
        org.apache.xmlbeans.XmlString xgetName();
        
        /**
         * 미정의된 service operation이나 resource를 처리하기 위한 Activity Dispatcher
         * Name
         *                         
         */
        void setName(java.lang.String name);
        
        /**
         * 미정의된 service operation이나 resource를 처리하기 위한 Activity Dispatcher
         * Name
         *                         
         */
        void xsetName(org.apache.xmlbeans.XmlString name);
        
        java.lang.String getInitial();
        
        org.apache.xmlbeans.XmlString xgetInitial();
        
        void setInitial(java.lang.String initial);
        
        void xsetInitial(org.apache.xmlbeans.XmlString initial);
        
        /**
         * transaction manager element
         *                         
         *
         * This is a complex type.
         */
        public interface TransactionManager extends XmlObject
        {
            
        	public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(ServiceDocumentXmlObj.Service.TransactionManager.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("transactionmanager68ddelemtype");
            
            /**
             * action id
             *                                 
             */
            java.lang.String getId();
            
            /**
             * action id
             *                                 
             */
            org.apache.xmlbeans.XmlString xgetId();
            
            /**
             * action id
             *                                 
             */
            void setId(java.lang.String id);
            
            /**
             * action id
             *                                 
             */
            void xsetId(org.apache.xmlbeans.XmlString id);
            
            /**
             * false 이면 transaction commit안함. 즉 transaction사용자가 처리.
             *                                 
             */
            boolean getCommit();
            
            /**
             * false 이면 transaction commit안함. 즉 transaction사용자가 처리.
             *                                 
             */
            org.apache.xmlbeans.XmlBoolean xgetCommit();
            
            /**
             * false 이면 transaction commit안함. 즉 transaction사용자가 처리.
             *                                 
             */
            void setCommit(boolean commit);
            
            /**
             * false 이면 transaction commit안함. 즉 transaction사용자가 처리.
             *                                 
             */
            void xsetCommit(org.apache.xmlbeans.XmlBoolean commit);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                public static ServiceDocumentXmlObj.Service.TransactionManager newInstance() {
                  return (ServiceDocumentXmlObj.Service.TransactionManager) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.TransactionManager.type, null );
                }
                
                public static ServiceDocumentXmlObj.Service.TransactionManager newInstance( XmlOptions options ) {
                  return (ServiceDocumentXmlObj.Service.TransactionManager) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.TransactionManager.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * main activity Element
         *                         
         *
         * This is a complex type.
         */
        public interface Activity extends XmlObject
        {
            
        	public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(ServiceDocumentXmlObj.Service.Activity.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("activitya01eelemtype");
            
            /**
             * activity실행 후 다음 activity결정하기 위한 transition정의부분
             *                                 
             */
            ServiceDocumentXmlObj.Service.Activity.Transition[] getTransitionArray();
            
            /**
             * activity실행 후 다음 activity결정하기 위한 transition정의부분
             *                                 
             */
            ServiceDocumentXmlObj.Service.Activity.Transition getTransitionArray(int i);
            
            /**
             * activity실행 후 다음 activity결정하기 위한 transition정의부분
             *                                 
             */
            int sizeOfTransitionArray();
            
            /**
             * activity실행 후 다음 activity결정하기 위한 transition정의부분
             *                                 
             */
            void setTransitionArray(ServiceDocumentXmlObj.Service.Activity.Transition[] transitionArray);
            
            /**
             * activity실행 후 다음 activity결정하기 위한 transition정의부분
             *                                 
             */
            void setTransitionArray(int i, ServiceDocumentXmlObj.Service.Activity.Transition transition);
            
            /**
             * activity실행 후 다음 activity결정하기 위한 transition정의부분
             *                                 
             */
            ServiceDocumentXmlObj.Service.Activity.Transition insertNewTransition(int i);
            
            /**
             * activity실행 후 다음 activity결정하기 위한 transition정의부분
             *                                 
             */
            ServiceDocumentXmlObj.Service.Activity.Transition addNewTransition();
            
            /**
             * activity실행 후 다음 activity결정하기 위한 transition정의부분
             *                                 
             */
            void removeTransition(int i);
            
            /**
             * 그룹 내부 Action에서 필요한 정의 특성값들....
             *                                 
             */
            ServiceDocumentXmlObj.Service.Activity.Property[] getPropertyArray();
            
            /**
             * 그룹 내부 Action에서 필요한 정의 특성값들....
             *                                 
             */
            ServiceDocumentXmlObj.Service.Activity.Property getPropertyArray(int i);
            
            /**
             * 그룹 내부 Action에서 필요한 정의 특성값들....
             *                                 
             */
            int sizeOfPropertyArray();
            
            /**
             * 그룹 내부 Action에서 필요한 정의 특성값들....
             *                                 
             */
            void setPropertyArray(ServiceDocumentXmlObj.Service.Activity.Property[] propertyArray);
            
            /**
             * 그룹 내부 Action에서 필요한 정의 특성값들....
             *                                 
             */
            void setPropertyArray(int i, ServiceDocumentXmlObj.Service.Activity.Property property);
            
            /**
             * 그룹 내부 Action에서 필요한 정의 특성값들....
             *                                 
             */
            ServiceDocumentXmlObj.Service.Activity.Property insertNewProperty(int i);
            
            /**
             * 그룹 내부 Action에서 필요한 정의 특성값들....
             *                                 
             */
            ServiceDocumentXmlObj.Service.Activity.Property addNewProperty();
            
            /**
             * 그룹 내부 Action에서 필요한 정의 특성값들....
             *                                 
             */
            void removeProperty(int i);
            
            /**
             * 해당 sequnce보통은 operatoin id임.
             *                                 
             */
            java.lang.String getName();
            
            /**
             * 해당 sequnce보통은 operatoin id임.
             *                                 
             */
            org.apache.xmlbeans.XmlString xgetName();
            
            /**
             * 해당 sequnce보통은 operatoin id임.
             *                                 
             */
            void setName(java.lang.String name);
            
            /**
             * 해당 sequnce보통은 operatoin id임.
             *                                 
             */
            void xsetName(org.apache.xmlbeans.XmlString name);
            
            /**
             * 해당 sequence를 처리할 parallel java class혹은 component bpel
             *                                 
             */
            java.lang.String getClass1();
            
            /**
             * 해당 sequence를 처리할 parallel java class혹은 component bpel
             *                                 
             */
            org.apache.xmlbeans.XmlString xgetClass1();
            
            /**
             * 해당 sequence를 처리할 parallel java class혹은 component bpel
             *                                 
             */
            void setClass1(java.lang.String class1);
            
            /**
             * 해당 sequence를 처리할 parallel java class혹은 component bpel
             *                                 
             */
            void xsetClass1(org.apache.xmlbeans.XmlString class1);
            
            /**
             * 해당 sequence를 처리한 후 다음에 처리할 id를 반환값으로 반환했을때
             * transition설정
             *                                 
             *
             * This is a complex type.
             */
            public interface Transition extends XmlObject
            {
                
            	public static final SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(ServiceDocumentXmlObj.Service.Activity.Transition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("transition3fcdelemtype");
                
                /**
                 * swicth /result /default
                 *                                         
                 */
                java.lang.String getName();
                
                /**
                 * swicth /result /default
                 *                                         
                 */
                org.apache.xmlbeans.XmlString xgetName();
                
                /**
                 * swicth /result /default
                 *                                         
                 */
                void setName(java.lang.String name);
                
                /**
                 * swicth /result /default
                 *                                         
                 */
                void xsetName(org.apache.xmlbeans.XmlString name);
                
                /**
                 * java의 switch /result /default
                 *                                         
                 */
                java.lang.String getValue();
                
                /**
                 * java의 switch /result /default
                 *                                         
                 */
                org.apache.xmlbeans.XmlString xgetValue();
                
                /**
                 * java의 switch /result /default
                 *                                         
                 */
                void setValue(java.lang.String value);
                
                /**
                 * java의 switch /result /default
                 *                                         
                 */
                void xsetValue(org.apache.xmlbeans.XmlString value);
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    public static ServiceDocumentXmlObj.Service.Activity.Transition newInstance() {
                      return (ServiceDocumentXmlObj.Service.Activity.Transition) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.Activity.Transition.type, null );
                    }
                    
                    public static ServiceDocumentXmlObj.Service.Activity.Transition newInstance( XmlOptions options ) {
                      return (ServiceDocumentXmlObj.Service.Activity.Transition) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.Activity.Transition.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
            
            /**
             * 샘플 <property name ="serviceType" value="BPEL"/>
             *                                 
             *
             * This is a complex type.
             */
            public interface Property extends XmlObject
            {
                
            	public static final SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(ServiceDocumentXmlObj.Service.Activity.Property.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD0B22B26358E446C25256904E3E0EEDA").resolveHandle("property994delemtype");
                
                /**
                 * java bean name
                 *                                         
                 */
                java.lang.String getName();
                
                /**
                 * java bean name
                 *                                         
                 */
                org.apache.xmlbeans.XmlString xgetName();
                
                /**
                 * java bean name
                 *                                         
                 */
                void setName(java.lang.String name);
                
                /**
                 * java bean name
                 *                                         
                 */
                void xsetName(org.apache.xmlbeans.XmlString name);
                
                /**
                 * java bean value
                 *                                         
                 */
                java.lang.String getValue();
                
                /**
                 * java bean value
                 *                                         
                 */
                org.apache.xmlbeans.XmlString xgetValue();
                
                /**
                 * java bean value
                 *                                         
                 */
                void setValue(java.lang.String value);
                
                /**
                 * java bean value
                 *                                         
                 */
                void xsetValue(org.apache.xmlbeans.XmlString value);
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    public static ServiceDocumentXmlObj.Service.Activity.Property newInstance() {
                      return (ServiceDocumentXmlObj.Service.Activity.Property) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.Activity.Property.type, null );
                    }
                    
                    public static ServiceDocumentXmlObj.Service.Activity.Property newInstance( XmlOptions options ) {
                      return (ServiceDocumentXmlObj.Service.Activity.Property) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.Activity.Property.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                public static ServiceDocumentXmlObj.Service.Activity newInstance() {
                  return (ServiceDocumentXmlObj.Service.Activity) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.Activity.type, null );
                }
                
                public static ServiceDocumentXmlObj.Service.Activity newInstance( XmlOptions options ) {
                  return (ServiceDocumentXmlObj.Service.Activity) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.Activity.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            public static ServiceDocumentXmlObj.Service newInstance() {
              return (ServiceDocumentXmlObj.Service) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.type, null );
            }
            
            public static ServiceDocumentXmlObj.Service newInstance( XmlOptions options ) {
              return (ServiceDocumentXmlObj.Service) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.Service.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static ServiceDocumentXmlObj newInstance() {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.type, null );
        }
        
        public static ServiceDocumentXmlObj newInstance( XmlOptions options ) {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().newInstance( ServiceDocumentXmlObj.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ServiceDocumentXmlObj parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( xmlAsString, ServiceDocumentXmlObj.type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ServiceDocumentXmlObj parse( java.lang.String xmlAsString, XmlOptions aOptions ) throws org.apache.xmlbeans.XmlException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( xmlAsString, ServiceDocumentXmlObj.type, aOptions );
        }
        
        /** @param file the file from which to load an xml document */
        public static ServiceDocumentXmlObj parse(File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( file, ServiceDocumentXmlObj.type, null );
        }
        
        /** @param file the file from which to load an xml document */
        public static ServiceDocumentXmlObj parse(File file, XmlOptions aOptions) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( file, ServiceDocumentXmlObj.type, aOptions );
        }
        
        /** @param u the URL from which to load an xml document */
        public static ServiceDocumentXmlObj parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( u, ServiceDocumentXmlObj.type, null );
        }
        
        /** @param u the URL from which to load an xml document */
        public static ServiceDocumentXmlObj parse(java.net.URL u, XmlOptions aOptions) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( u, ServiceDocumentXmlObj.type, aOptions );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static ServiceDocumentXmlObj parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( is, ServiceDocumentXmlObj.type, null );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static ServiceDocumentXmlObj parse(java.io.InputStream is, XmlOptions aOptions) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( is, ServiceDocumentXmlObj.type, aOptions );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static ServiceDocumentXmlObj parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( r, ServiceDocumentXmlObj.type, null );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static ServiceDocumentXmlObj parse(java.io.Reader r, XmlOptions aOptions) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( r, ServiceDocumentXmlObj.type, aOptions );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static ServiceDocumentXmlObj parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( sr, ServiceDocumentXmlObj.type, null );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static ServiceDocumentXmlObj parse(javax.xml.stream.XMLStreamReader sr, XmlOptions aOptions) throws org.apache.xmlbeans.XmlException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( sr, ServiceDocumentXmlObj.type, aOptions );
        }
        
        /** @param node the Node from which to load an xml document */
        public static ServiceDocumentXmlObj parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( node, ServiceDocumentXmlObj.type, null );
        }
        
        /** @param node the Node from which to load an xml document */
        public static ServiceDocumentXmlObj parse(org.w3c.dom.Node node, XmlOptions aOptions) throws org.apache.xmlbeans.XmlException {
          return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( node, ServiceDocumentXmlObj.type, aOptions );
        }
        
        /** @param xis the XMLInputSream from which to load an xml document */
        public static ServiceDocumentXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( xis, ServiceDocumentXmlObj.type, null );
          }
          
        /** @param xis the XMLInputSream from which to load an xml document */
        public static ServiceDocumentXmlObj parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions aOptions) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ServiceDocumentXmlObj) XmlBeans.getContextTypeLoader().parse( xis, ServiceDocumentXmlObj.type, aOptions );
          }
          
        /** @param xis the XMLInputStream to wrap with validation against this document type */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ServiceDocumentXmlObj.type, null );
          }
          
        /** @param xis the XMLInputStream to wrap with validation against this document type */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions aOptions) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ServiceDocumentXmlObj.type, aOptions );
          }
        
        private Factory() { } // No instance of this class allowed
    }
}
