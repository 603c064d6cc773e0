package com.bravatro.glueframework.util.mail;

import jakarta.activation.DataSource;
import jakarta.activation.FileDataSource;
import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import java.io.File;

import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * ClassName : GlueSpringMailSender
 * Description : Mail 전송을 위한 Wrapper Class
 */
public class GlueSpringMailSender {
  // JavaMailSender 객체 인스턴스
  private JavaMailSender mailSender   = null;
  // MimeMessage 객체 인스턴스
  private MimeMessage    mimeMessage  = null;
  // MimeMessageHelper 객체 인스턴스
  private MimeMessageHelper messageHelper = null;

  /**
   * Method Name : GlueSpringMailSender
   * Description : JavaMailSender를 파라메터로 하는 생성자 (multipart, UTF-8)
   * @param mailSender
   */
  public GlueSpringMailSender(JavaMailSender mailSender) throws MessagingException {
    this.mailSender = mailSender;
    this.mimeMessage = this.mailSender.createMimeMessage();
    this.messageHelper = new MimeMessageHelper(mimeMessage, true, "UTF-8");
  }
  
  /**
   * Method Name : GlueSpringMailSender
   * Description : JavaMailSender와 multipart 여부를 파라메터로 하는 생성자 (UTF-8)
   * @param mailSender
   * @param multipart
   */
  public GlueSpringMailSender(JavaMailSender mailSender, boolean multipart) throws MessagingException {
    this.mailSender = mailSender;
    this.mimeMessage = this.mailSender.createMimeMessage();
    this.messageHelper = new MimeMessageHelper( mimeMessage, multipart, "UTF-8" );
  }
  
  /**
   * Method Name : GlueSpringMailSender
   * Description : JavaMailSender, multipart 여부, 인코딩을 파라메터로 하는 생성자
   * @param mailSender
   * @param multipart
   * @param encoding
   */
  public GlueSpringMailSender(JavaMailSender mailSender, boolean multipart, String encoding) throws MessagingException {
    this.mailSender = mailSender;
    this.mimeMessage = this.mailSender.createMimeMessage();
    this.messageHelper = new MimeMessageHelper( mimeMessage, multipart, encoding );
  }
  
  public MimeMessageHelper getMessageHelper() {
    return this.messageHelper;
  }
  
  /**
   * Method Name : sendMail
   * Description : javaMailSender를 통해 Mail을 전송하는 메서드
   */
  public void sendMail() {
    mailSender.send(this.mimeMessage);
  }
  
  /**
   * Method Name : sendMail
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * text-plain 타입으로 링크 태그 등이 포함되어 있지 않다면 이 메서드를 사용한다.
   * @param from
   * @param to
   * @param subject
   * @param text
   * @throws Exception
   */
  public void sendMail(String from, String to, String subject, String text) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( to );
    this.messageHelper.setText( text );
    sendMail();
  }

  /**
   * Method Name : sendMail
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * text-plain 타입으로 링크 태그 등이 포함되어 있지 않다면 이 메서드를 사용한다.
   * @param from
   * @param recipients
   * @param subject
   * @param text
   * @throws Exception
   */
  public void sendMail(String from, String[] recipients, String subject, String text) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( recipients );
    this.messageHelper.setText( text );
    sendMail();
  }

  /**
   * Method Name : sendMail
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * 첨부 Attachment가 있는 경우 사용한다.
   * @param from
   * @param to
   * @param subject
   * @param text
   * @param filePath
   * @throws Exception
   */
  public void sendMail(String from, String to, String subject, String text, String filePath) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( to );
    this.messageHelper.setText( text );
    // 첨부 파일을 추가한다.
    DataSource fileDataSource = new FileDataSource( new File( filePath ) );
    messageHelper.addAttachment( fileDataSource.getName(), fileDataSource );
    sendMail();
  }
  
  /**
   * Method Name : sendMail
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * 첨부 Attachment가 있는 경우 사용한다.
   * @param from
   * @param recipients
   * @param subject
   * @param text
   * @param filePath
   * @throws Exception
   */
  public void sendMail(String from, String[] recipients, String subject, String text, String filePath) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( recipients );
    this.messageHelper.setText( text );
    // 첨부 파일을 추가한다.
    DataSource fileDataSource = new FileDataSource( new File( filePath ) );
    messageHelper.addAttachment( fileDataSource.getName(), fileDataSource );
    sendMail();
  }
  
  /**
   * Method Name : sendMail
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * 첨부 Attachment가 있는 경우 사용한다.
   * @param from
   * @param to
   * @param subject
   * @param text
   * @param filePaths
   * @throws Exception
   */
  public void sendMail(String from, String to, String subject, String text, String[] filePaths) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( to );
    this.messageHelper.setText( text );
    addFiles( filePaths );
    sendMail();
  }
  
  /**
   * Method Name : sendMail
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * 첨부 Attachment가 있는 경우 사용한다.
   * @param from
   * @param recipients
   * @param subject
   * @param text
   * @param filePaths
   * @throws Exception
   */
  public void sendMail(String from, String[] recipients, String subject, String text, String[] filePaths) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( recipients );
    this.messageHelper.setText( text );
    addFiles( filePaths );
    sendMail();
  }
  
  /**
   * Method Name : sendMailHtml
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * text/html 타입 형태를 실을 때는 이 메서드를 사용한다.
   * @param from
   * @param to
   * @param subject
   * @param text
   * @throws Exception
   */
  public void sendMailHtml(String from, String to, String subject, String text) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( to );
    this.messageHelper.setText( text, true );
    sendMail();
  }

  /**
   * Method Name : sendMailHtml
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * text/html 타입 형태를 실을 때는 이 메서드를 사용한다.
   * @param from
   * @param recipients
   * @param subject
   * @param text
   * @throws Exception
   */
  public void sendMailHtml(String from, String[] recipients, String subject, String text) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( recipients );
    this.messageHelper.setText( text, true );
    sendMail();
  }
  
  /**
   * Method Name : sendMailHtml
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * 첨부 Attachment가 있는 경우 사용한다.
   * @param from
   * @param to
   * @param subject
   * @param text
   * @param filePath
   * @throws Exception
   */
  public void sendMailHtml(String from, String to, String subject, String text, String filePath) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( to );
    this.messageHelper.setText( text, true );
    // 첨부 파일을 추가한다.
    DataSource fileDataSource = new FileDataSource( new File( filePath ) );
    messageHelper.addAttachment( fileDataSource.getName(), fileDataSource );
    sendMail();
  }

  /**
   * Method Name : sendMailHtml
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * 첨부 Attachment가 있는 경우 사용한다.
   * @param from
   * @param recipients
   * @param subject
   * @param text
   * @param filePath
   * @throws Exception
   */
  public void sendMailHtml(String from, String[] recipients, String subject, String text, String filePath) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( recipients );
    this.messageHelper.setText( text, true );
    // 첨부 파일을 추가한다.
    DataSource fileDataSource = new FileDataSource( new File( filePath ) );
    messageHelper.addAttachment( fileDataSource.getName(), fileDataSource );
    sendMail();
  }
  
  /**
   * Method Name : sendMailHtml
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * 첨부 Attachment가 있는 경우 사용한다.
   * @param from
   * @param to
   * @param subject
   * @param text
   * @param filePaths
   * @throws Exception
   */
  public void sendMailHtml(String from, String to, String subject, String text, String[] filePaths) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( to );
    this.messageHelper.setText( text, true );
    addFiles( filePaths );
    sendMail();
  }

  /**
   * Method Name : sendMailHtml
   * Description : mailSender를 통해 Mail을 전송하는 메서드
   * 
   * 첨부 Attachment가 있는 경우 사용한다.
   * @param from
   * @param recipients
   * @param subject
   * @param text
   * @param filePaths
   * @throws Exception
   */
  public void sendMailHtml(String from, String[] recipients, String subject, String text, String[] filePaths) throws Exception {
    this.messageHelper.setSubject( subject );
    this.messageHelper.setFrom( from );
    this.messageHelper.setTo( recipients );
    this.messageHelper.setText( text, true );
    addFiles( filePaths );
    sendMail();
  }
  
  /**
   * Method Name : setFrom
   * Description : 메일 보내는 주소 등록 메서드
   * @param from
   * @throws MessagingException
   */
  public void setFrom(String from) throws MessagingException {
    this.messageHelper.setFrom( from );
  }
  
  /**
   * Method Name : setTo
   * Description : 메일 받는 주소 등록 메서드
   * @param to
   * @throws MessagingException
   */
  public void setTo(String to) throws MessagingException {
    this.messageHelper.setTo( to );
  }

  /**
   * Method Name : setTo
   * Description : 메일 받는 여러 주소 등록 메서드
   * @param recipients
   * @throws MessagingException
   */
  public void setTo(String[] recipients) throws MessagingException {
    this.messageHelper.setTo( recipients );
  }
  
  /**
   * Method Name : setSubject
   * Description : 메일 제목 설정
   * @param subject
   * @throws MessagingException
   */
  public void setSubject(String subject) throws MessagingException {
    this.messageHelper.setSubject( subject );
  }
  
  /**
   * Method Name : setText
   * Description : Text일 경우, 메일 내용을 설정하는 메서드
   * @param text
   * @throws MessagingException
   */
  public void setText(String text) throws MessagingException {
    this.messageHelper.setText( text );
  }

  /**
   * Method Name : setTextHtml
   * Description : HTML 타입일 경우, 메일 내용을 설정하는 메서드
   * @param text
   * @throws MessagingException
   */
  public void setTextHtml(String text) throws MessagingException {
    this.messageHelper.setText( text, true );
  }

  /**
   * Method Name : setCc
   * Description : 메일 참조를 설정하는 메서드
   * @param cc
   * @throws MessagingException
   */
  public void setCc(String cc) throws MessagingException {
    this.messageHelper.setCc( cc );
  }
  
  /**
   * Method Name : setCc
   * Description : 메일 참조(여러 명)를 설정하는 메서드
   * @param ccs
   * @throws MessagingException
   */
  public void setCc(String[] ccs) throws MessagingException {
    this.messageHelper.setCc( ccs );
  }

  /**
   * Method Name : setBcc
   * Description : 메일 비밀보조를 설정하는 메서드
   * @param bcc
   * @throws MessagingException
   */
  public void setBcc(String bcc) throws MessagingException {
    this.messageHelper.setBcc( bcc );
  }

  /**
   * Method Name : setBcc
   * Description : 메일 비밀보조(여러 명)를 설정하는 메서드
   * @param bccs
   * @throws MessagingException
   */
  public void setBcc(String[] bccs) throws MessagingException {
    this.messageHelper.setBcc( bccs );
  }
  
  /**
   * Method Name : addFile
   * Description : 첨부 파일을 추가하는 메서드
   * @param filePath
   * @throws MessagingException
   */
  public void addFile(String filePath) throws MessagingException {
    DataSource fileDataSource = new FileDataSource( new File( filePath ) );
    this.messageHelper.addAttachment( fileDataSource.getName(), fileDataSource );
  }
  
  /**
   * Method Name : addFiles
   * Description : 첨부 파일 여러 개를 추가하는 메서드
   * @param filePaths
   * @throws MessagingException
   */
  public void addFiles(String[] filePaths) throws MessagingException {
    for (int i = 0; i < filePaths.length; i++) {
      DataSource fileDataSource = new FileDataSource( new File( filePaths[i] ) );
      this.messageHelper.addAttachment( fileDataSource.getName(), fileDataSource );
    }
  }
}
