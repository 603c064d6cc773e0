package com.bravatro.glueframework.bean;

import com.bravatro.glueframework.util.GlueCipher;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.ConfigurablePropertyResolver;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MutablePropertySources;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.env.PropertySources;
import org.springframework.core.env.PropertySourcesPropertyResolver;
import org.springframework.core.io.Resource;
import org.springframework.util.StringUtils;

/**
 * <pre>
 * 암호 파일 : ${xx.yy.key} 와 같은 Place holder를 찾아서 값이 enc## 로 시작 하면, 설정된 Key File을 이용하여 복호화된 값으로 변환 설정
 *
 * ex)
 * head>
 * property name="location" value="classpath:config/datasource/database.properties" />
 * <property name="keyFile" value="classpath:config/datasource/config.key-dev.properties" />
 * property name="fileEncoding" value="UTF-8" />
 * /head>
 * <pre>
 * 설정 후 암호화된 값은 다음처럼 기술
 * enc##암호화된문자열
 * </pre>
 * @see com.bravatro.glueframework.util.GlueCipher
 */
public class GluePropertySourcesPlaceholderConfigurer extends PropertySourcesPlaceholderConfigurer {

    /**
     * logger
     */
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 암호화 서비스 객체
     */
    private final EncryptionAwareService encryptionService = new EncryptionAwareService();
    /**
     * Environment 설정
     */
    private Environment environment;

    /**
     * Key File 설정
     * @param keyFileResource 암호화된경우 이 파일의 키를 이용하여 복호화
     */
    public void setKeyFile(Resource keyFileResource) {
        try {
            File keyFile = keyFileResource.getFile();
            if (keyFile.exists()) {
                if (keyFile.isFile()) {
                    encryptionService.keyFile = keyFile;
                } else {
					logger.warn("keyFile is not a file");
                }
            } else {
                logger.info("keyfile is not exists - {}", keyFile);
            }
        } catch (IOException e) {
			logger.warn(e.getMessage(), e);
        }
    }

    /**
     * Environment 저장
     */
    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    /**
     *
     * 실제 프로세스 : 파일들을 로딩 → properties placeholder 처리 → 복호화 확인
     *
     * {@inheritDoc}
     *
     */
    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactoryToProcess,
                                     ConfigurablePropertyResolver propertyResolver) throws BeansException {

        final ConfigurableEnvironment env = (ConfigurableEnvironment) environment;
        final MutablePropertySources propSources = env.getPropertySources();

        try {
            final PropertiesPropertySource psp = new PropertiesPropertySource("localProperties", super.mergeProperties());
            if (this.localOverride)
                propSources.addFirst(psp);
            else
                propSources.addLast(psp);
        } catch (IOException e) {
			logger.error(e.getMessage(), e);
        }

        //위 프로세스 로딩 파일들에서 properties placeholder 처리 → 복호화 확인
        super.processProperties(beanFactoryToProcess,
                new EncryptionAwarePropertySourcesPropertyResolver(propSources, encryptionService));
    }

    /**
     * <pre>
     * 암호화된 문자열이 존재할경우 해당 문자열이 시작되는 부분을 찾아 키파일과 복호화함수를 이용하여 복호화하는 서비스
     *
     * 암호화된경우 해당 string 선언 방법 : enc##암호화된문자열
     * </pre>
     * @see com.bravatro.glueframework.util.GlueCipher
     */
    public class EncryptionAwareService {
        private final Logger logger = LoggerFactory.getLogger(this.getClass());
        /**
         * 첫글자가 이 프리픽스로 시작하면 encrypted 처리
         */
        public static final String ENCRIPT_PREFIX = "enc##";

        /**
         * 해당 value를 읽어오기 위한 KeyFile
         * @see com.bravatro.glueframework.util.GlueCipher
         */
        private File keyFile = null;

        /**
         * 실제 문자열을 복호화 처리
         * 만일 encrypted 형식이 아닐경우 파라미터 value 값 그대로 전달
         *
         * @return 암호화된문자열내 enc## string 속 암호화된 문자열 추출및 그것을 복호화 처리 - 복호화 실패경우 error log 기록
         */
        public String tryDecrypt(String value) {
            if (!isEncrypted(value))
                return value;
            try {
                return GlueCipher.decrypt(value.split(ENCRIPT_PREFIX)[1], keyFile);
            } catch (BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException
                    | NoSuchAlgorithmException | InvalidKeyException e) {
				logger.error(e.getMessage(), e);
                return value;
            }
        }

        /**
         * 암호화가능여부
         * 1. 키파일 존재여부
         * 2. ENCRYPTION PREFIX 존재여부
         * 3. 1,2 조건 성립시 파라미터 value가 이 string으로 시작하고 이 string으로 끝나지 않는지
         */
        boolean isEncrypted(String value) {
            return (keyFile != null && keyFile.isFile() && (StringUtils.hasText(ENCRIPT_PREFIX) && value.startsWith(ENCRIPT_PREFIX)) && value.endsWith(ENCRIPT_PREFIX) == false);
        }
    }

    /**
     * <pre>
     * properties source 내 value 중 암호화된경우 해당 문자열 추출후 복호화 처리하기 위한 resolver
     * </pre>
     * @see com.bravatro.glueframework.util.GlueCipher
     */
    public class EncryptionAwarePropertySourcesPropertyResolver extends PropertySourcesPropertyResolver {

        /**
         * 복호화를 위한 서비스 객체
         */
        private final EncryptionAwareService encryptionService;
        /**
         * 생성자
         */
        public EncryptionAwarePropertySourcesPropertyResolver(PropertySources propertySources,
                                                              EncryptionAwareService encryptionService) {
            super(propertySources);
            this.encryptionService = encryptionService;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String resolvePlaceholders(String text) {
            String val = super.resolvePlaceholders(text);
            if (Objects.isNull(encryptionService))
                return val;

            return encryptionService.tryDecrypt(val);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String resolveRequiredPlaceholders(String text) throws IllegalArgumentException {
            String val = super.resolveRequiredPlaceholders(text);

            if (Objects.isNull(encryptionService))
                return val;

            return encryptionService.tryDecrypt(val);
        }
    }
}
